// Stand-in for Minecraft's KeyboardInput (class_743): input built from the key bindings.
package net.minecraft;

public class class_743 extends class_744 {
    private final class_315 settings;

    public class_743(class_315 settings) {
        this.settings = settings;
    }

    @Override
    public void method_3129(boolean slowDown, float slowDownFactor) {
        // Sneak and sprint are always false here; the game reads their keys too.
        field_54155 = new class_10185(settings.forwardKey.method_1434(), settings.backKey.method_1434(), settings.leftKey.method_1434(),
                settings.rightKey.method_1434(), settings.field_1903.method_1434(), false, false);
        field_55868 = new class_241(axis(field_54155.comp_3161(), field_54155.comp_3162()), axis(field_54155.comp_3159(), field_54155.comp_3160()));
    }

    private static float axis(boolean positive, boolean negative) {
        return (positive ? 1 : 0) - (negative ? 1 : 0);
    }
}
