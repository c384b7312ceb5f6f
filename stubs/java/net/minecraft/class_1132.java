// Stand-in for Minecraft's IntegratedServer (class_1132): the singleplayer server in the client.
package net.minecraft;

import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    public class_1132(Consumer<String> output) {
        super(false, output);
    }
}
