// Stand-in for Minecraft's Enchantments (class_1893), written for this project.
package net.minecraft;

public final class class_1893 {
    public static final class_5321<class_1887> field_9103 = class_5321.of("enchantment", "power");
    public static final class_5321<class_1887> field_9116 = class_5321.of("enchantment", "punch");
    public static final class_5321<class_1887> field_9118 = class_5321.of("enchantment", "sharpness");

    private class_1893() {
    }
}
