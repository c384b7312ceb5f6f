// Stand-in for Minecraft's KeyBinding (class_304): a GLFW key code and its pressed state.
package net.minecraft;

public class class_304 {
    private final String name;
    private final int code;
    private boolean pressed;

    public class_304(String name, int code) {
        this.name = name;
        this.code = code;
    }

    /**
     * scanCode is ignored here; the game matches it for keys bound by scancode.
     */
    public boolean method_1417(int keyCode, int scanCode) {
        return keyCode == code;
    }

    public boolean method_1434() {
        return pressed;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }

    public String getName() {
        return name;
    }
}
