// Stand-in for Minecraft's ClientPlayerEntity (class_746): its input and auto-jump.
package net.minecraft;

public class class_746 {
    public final class_744 field_3913;
    private boolean field_3927 = true;

    public class_746(class_744 input) {
        this.field_3913 = input;
    }

    /** The game moves the player here; the stand-in has no physics, so only mixins act on it. */
    public void method_6007() {
    }

    public boolean isAutoJumpEnabled() {
        return field_3927;
    }
}
