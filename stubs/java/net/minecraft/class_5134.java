// Stand-in for Minecraft's EntityAttributes (class_5134), written for this project.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = class_6880.class_6883.of("attribute", "max_health", new class_1320(20.0));
    public static final class_6880<class_1320> field_23719 = class_6880.class_6883.of("attribute", "movement_speed", new class_1320(0.7));

    private class_5134() {
    }
}
