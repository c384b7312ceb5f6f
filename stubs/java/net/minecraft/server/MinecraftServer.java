// Stand-in for Minecraft's MinecraftServer, written for this project: one flat world, its players,
// game rules, commands and a task queue, ticked by the program that owns it.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1928;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_9383;

/**
 * Runs no loop or thread of its own and ticks no world: tick fires only START_SERVER_TICK before
 * running queued tasks, with no END_SERVER_TICK, and start and stop fire only SERVER_STARTED and
 * SERVER_STOPPED, never SERVER_STARTING or SERVER_STOPPING as the real server does.
 */
public class MinecraftServer {
    private final boolean dedicated;
    private final Consumer<String> output;
    private final class_3218 world = new class_3218(this);
    private final class_3324 playerManager = new class_3324(this);
    private final class_1928 gameRules = new class_1928();
    private final class_9383.class_9385 reloadableRegistries = new class_9383.class_9385();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_2170 commandManager;

    public MinecraftServer(boolean dedicated, Consumer<String> output) {
        this.dedicated = dedicated;
        this.output = output;
    }

    /** Commands are registered (vanilla, then CommandRegistrationCallback) before SERVER_STARTED. */
    public void start() {
        commandManager = new class_2170(dedicated ? class_2170.class_5364.DEDICATED : class_2170.class_5364.INTEGRATED);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public class_3222 join(String name) {
        class_3222 player = new class_3222(world, name);
        player.method_30634(0.5, 64, 0.5);
        playerManager.method_14571().add(player);
        world.method_8649(player);
        return player;
    }

    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void print(String line) {
        output.accept(line);
    }

    public boolean method_3816() {
        return dedicated;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_1928 method_3767() {
        return gameRules;
    }

    public class_9383.class_9385 method_58576() {
        return reloadableRegistries;
    }

    public class_3218 getOverworld() {
        return world;
    }

    public class_2170 getCommandManager() {
        return commandManager;
    }
}
