// Stand-in for Minecraft's GameJoinS2CPacket (class_2678): nothing the mod reads.
package net.minecraft;

public record class_2678() implements class_2596 {
}
