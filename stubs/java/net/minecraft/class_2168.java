// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, and where its
// feedback goes (the console, as [chat] lines).
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    /** The player running the command, else the first player (the console's /give and /summon). */
    public class_3222 getPlayerOrFirst() {
        return player != null || server.method_3760().method_14571().isEmpty() ? player : server.method_3760().method_14571().get(0);
    }

    public void method_9213(class_2561 message) {
        server.print("[chat] " + message.getString());
    }

    /**
     * Ignores broadcastToOps, which in the game also informs other operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        server.print("[chat] " + feedback.get().getString());
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }
}
