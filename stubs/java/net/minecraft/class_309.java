// Stand-in for Minecraft's Keyboard (class_309): key events for the key bindings and F4 with no
// screen open, else for the open screen.
package net.minecraft;

public class class_309 {
    private final class_310 field_1678;

    public class_309(class_310 client) {
        this.field_1678 = client;
    }

    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        if (window != field_1678.method_22683().method_4490()) {
            return;
        }
        if (field_1678.field_1755 != null) {
            // A release reaches no screen here; the game calls keyReleased for it.
            if (action != 0) {
                field_1678.field_1755.method_25404(key, scancode, modifiers);
            }
            return;
        }
        if (key == 293 && action == 1) {
            field_1678.field_1773.method_3184();
        }
        for (class_304 binding : field_1678.field_1690.allKeys) {
            if (binding.method_1417(key, scancode)) {
                binding.method_23481(action != 0);
            }
        }
    }
}
