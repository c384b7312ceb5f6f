// Stand-in for Minecraft's GameOptions (class_315): FOV, invert mouse, language, key bindings;
// write() saves options.txt in the working directory.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class class_315 {
    private final class_7172<Integer> fov = new class_7172<>(70);
    private final class_7172<Boolean> invertYMouse = new class_7172<>(false);
    public final class_304 field_1903 = new class_304("key.jump", 32);
    public final class_304 forwardKey = new class_304("key.forward", 87);
    public final class_304 backKey = new class_304("key.back", 83);
    public final class_304 leftKey = new class_304("key.left", 65);
    public final class_304 rightKey = new class_304("key.right", 68);
    public final List<class_304> allKeys = List.of(field_1903, forwardKey, backKey, leftKey, rightKey);
    public String language = "en_us";

    public class_7172<Integer> method_41808() {
        return fov;
    }

    public class_7172<Boolean> method_42438() {
        return invertYMouse;
    }

    /**
     * Writes only these three lines; the game's write saves every option and key binding.
     */
    public void method_1640() {
        try {
            Files.writeString(Path.of("options.txt"), "fov:" + fov.method_41753() + "\ninvertYMouse:" + invertYMouse.method_41753()
                    + "\nlang:" + language + "\n");
        } catch (IOException e) {
            System.err.println("Failed to save options: " + e);
        }
    }
}
