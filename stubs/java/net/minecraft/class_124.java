// Stand-in for Minecraft's Formatting (class_124), written for this project.
package net.minecraft;

public enum class_124 {
    field_1060(0x55FF55),
    field_1061(0xFF5555),
    field_1063(0x555555);

    final int color;

    class_124(int color) {
        this.color = color;
    }
}
