// Stand-in for Minecraft's ParentElement (class_4069): a click goes to the child under the point,
// which takes the focus; keys and typing go to the focused child.
package net.minecraft;

import java.util.List;

public interface class_4069 extends class_364 {
    List<? extends class_364> method_25396();

    class_364 method_25399();

    void method_25395(class_364 focused);

    @Override
    default boolean mouseClicked(double mouseX, double mouseY) {
        for (class_364 child : List.copyOf(method_25396())) {
            if (child.mouseClicked(mouseX, mouseY)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return method_25399() != null && method_25399().method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean charTyped(char chr) {
        return method_25399() != null && method_25399().charTyped(chr);
    }

    /** Moves the focus flag from the old child to the new one. */
    static class_364 refocus(class_364 old, class_364 focused) {
        if (old != null && old != focused) {
            old.setFocused(false);
        }
        if (focused != null) {
            focused.setFocused(true);
        }
        return focused;
    }
}
