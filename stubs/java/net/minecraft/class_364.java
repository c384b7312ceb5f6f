// Stand-in for Minecraft's Element (class_364): keys, clicks, typed characters and focus.
package net.minecraft;

public interface class_364 {
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    default boolean mouseClicked(double mouseX, double mouseY) {
        return false;
    }

    default boolean charTyped(char chr) {
        return false;
    }

    default void setFocused(boolean focused) {
    }
}
