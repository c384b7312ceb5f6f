// Stand-in for Minecraft's PacketDecoder (class_9141), written for this project.
package net.minecraft;

@FunctionalInterface
public interface class_9141<I, T> {
    T decode(I buf);
}
