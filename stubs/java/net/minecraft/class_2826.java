// Stand-in for Minecraft's ChunkSection (class_2826): its 4x4x4 biome cells, all plains at first.
package net.minecraft;

public class class_2826 {
    private final class_2841<class_6880<class_1959>> biomes = new class_2841<>(class_5455.PLAINS);

    public class_7522<class_6880<class_1959>> method_38294() {
        return biomes;
    }

    class_2841<class_6880<class_1959>> biomes() {
        return biomes;
    }
}
