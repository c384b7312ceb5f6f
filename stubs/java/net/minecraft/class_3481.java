// Stand-in for Minecraft's BlockTags (class_3481), written for this project.
package net.minecraft;

public final class class_3481 {
    public static final class_6862 field_15475 = new class_6862("logs");
    public static final class_6862 field_15503 = new class_6862("leaves");
    public static final class_6862 field_20339 = new class_6862("flowers");

    private class_3481() {
    }
}
