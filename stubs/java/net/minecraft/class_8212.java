// Stand-in for Minecraft's ChunkBiomeDataS2CPacket (class_8212): the chunks whose biomes changed.
package net.minecraft;

import java.util.List;

public record class_8212(List<class_1923> chunks) implements class_2596 {
    public static class_8212 method_49685(List<class_2818> chunks) {
        return new class_8212(chunks.stream().map(class_2818::method_12004).toList());
    }
}
