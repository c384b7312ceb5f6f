// Stand-in for Minecraft's ServerPlayerEntity (class_3222), written for this project.
package net.minecraft;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244();
    private final String name;

    public class_3222(class_3218 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
    }

    /**
     * A String here; the game's getName gives a Text.
     */
    public String getName() {
        return name;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }
}
