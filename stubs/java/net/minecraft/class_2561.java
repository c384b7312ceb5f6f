// Stand-in for Minecraft's Text (class_2561), written for this project.
package net.minecraft;

public interface class_2561 extends class_5348 {
    class_7417 method_10851();

    class_5481 method_30937();

    static class_5250 method_43470(String text) {
        return new class_5250(new class_7417.Literal(text));
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    /** Translatable with an English fallback (Text.translatableWithFallback). */
    static class_5250 method_48322(String key, String fallback) {
        return new class_5250(new class_2588(key, fallback));
    }
}
