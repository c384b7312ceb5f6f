// Stand-in for Minecraft's StatusEffects (class_1294), written for this project.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5918 = class_6880.class_6883.of("mob_effect", "fire_resistance", new class_1291());

    private class_1294() {
    }
}
