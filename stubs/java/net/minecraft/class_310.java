// Stand-in for Minecraft's MinecraftClient (class_310), written for this project: options, screens,
// renderer, keyboard and a task queue; the program ticks and renders it.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class class_310 {
    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773;
    public final class_309 field_1774;
    public final class_329 field_1705 = new class_329();
    public class_437 field_1755;
    public class_746 field_1724;
    private final class_1041 window = new class_1041();
    private final class_1076 languageManager = new class_1076();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final class_1132 server;
    public int resourceReloads;

    public class_310(class_1132 server) {
        instance = this;
        this.server = server;
        field_1773 = new class_757(this);
        field_1774 = new class_309(this);
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Inits the new screen; one that sets another during its init leaves that one open. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
        }
    }

    /**
     * Counts the reload and completes at once; the game reloads resources asynchronously.
     */
    public CompletableFuture<Void> method_1521() {
        resourceReloads++;
        return CompletableFuture.completedFuture(null);
    }

    public class_1076 method_1526() {
        return languageManager;
    }

    public class_1132 method_1576() {
        return server;
    }

    public class_1041 method_22683() {
        return window;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Joins as the game does: payloads come in on the client thread, then the join packet is handled. */
    public void join(class_3222 player) {
        player.field_13987.client = (id, buf) -> execute(() -> ClientPlayNetworking.receive(this, id, buf));
        new class_634(this).method_11120(new class_2678());
    }

    public void tick() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        if (field_1755 != null) {
            field_1755.method_25393();
        }
        if (field_1724 != null) {
            field_1724.field_3913.method_3129(false, 0.3f);
            field_1724.method_6007();
        }
    }

    /** One frame: the world, the HUD, then the open screen; returns what was drawn. */
    public class_332 render() {
        class_332 context = new class_332();
        class_9779 tickCounter = new class_9779(1.0f);
        field_1773.method_3188(tickCounter);
        field_1705.method_1753(context, tickCounter);
        if (field_1755 != null) {
            field_1755.method_25394(context, 0, 0, 1.0f);
        }
        return context;
    }
}
