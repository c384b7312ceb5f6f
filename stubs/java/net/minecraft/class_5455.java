// Stand-in for Minecraft's DynamicRegistryManager (class_5455): the world's biome and enchantment registries.
package net.minecraft;

public class class_5455 {
    public static final class_2378<class_1959> BIOMES = new class_2378<>("worldgen/biome");
    public static final class_6880.class_6883<class_1959> PLAINS = BIOMES.register("plains", new class_1959());
    public static final class_2378<class_1887> ENCHANTMENTS = new class_2378<>("enchantment");

    static {
        BIOMES.register("warped_forest", new class_1959());
        BIOMES.register("crimson_forest", new class_1959());
        ENCHANTMENTS.register("power", new class_1887());
        ENCHANTMENTS.register("punch", new class_1887());
        ENCHANTMENTS.register("sharpness", new class_1887());
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        if (key.equals(class_7924.field_41236)) {
            return (class_2378<E>) BIOMES;
        }
        if (key.equals(class_7924.field_41265)) {
            return (class_2378<E>) ENCHANTMENTS;
        }
        // Only biomes and enchantments resolve; any other key throws, though the game holds many
        // more registries.
        throw new IllegalStateException("Missing registry: " + key.method_29177());
    }
}
