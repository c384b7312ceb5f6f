// Stand-in for Minecraft's Input (class_744), written for this project.
package net.minecraft;

public class class_744 {
    public class_10185 field_54155 = new class_10185(false, false, false, false, false, false, false);
    protected class_241 field_55868 = new class_241(0, 0);

    public void method_3129(boolean slowDown, float slowDownFactor) {
    }

    public class_241 getMovementVector() {
        return field_55868;
    }
}
