// Stand-in for Minecraft's BiomeKeys (class_1972), written for this project.
package net.minecraft;

public final class class_1972 {
    public static final class_5321<class_1959> field_22075 = class_5321.of("worldgen/biome", "warped_forest");
    public static final class_5321<class_1959> field_22077 = class_5321.of("worldgen/biome", "crimson_forest");

    private class_1972() {
    }
}
