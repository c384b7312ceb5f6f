// Stand-in for Minecraft's LootContextTypes (class_173), written for this project.
package net.minecraft;

public final class class_173 {
    public static final class_176 field_22403 = new class_176("barter");

    private class_173() {
    }
}
