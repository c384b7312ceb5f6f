// Stand-in for Minecraft's ClientPlayerEntity (class_746): its input and auto-jump; no physics.
package net.minecraft;

public class class_746 {
    public final class_744 field_3913;
    private boolean field_3927 = true;
    private boolean jumping;

    public class_746(class_744 input) {
        this.field_3913 = input;
    }

    public void method_6007() {
        jumping = field_3913.field_54155.comp_3163();
    }

    public boolean isAutoJumpEnabled() {
        return field_3927;
    }

    public boolean isJumping() {
        return jumping;
    }
}
