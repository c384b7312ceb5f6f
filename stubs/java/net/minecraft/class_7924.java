// Stand-in for Minecraft's RegistryKeys (class_7924), written for this project.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.of("root", "worldgen/biome");
    public static final class_5321<class_2378<class_1887>> field_41265 = class_5321.of("root", "enchantment");

    private class_7924() {
    }
}
