// Stand-in for Minecraft's GameRules (class_1928) with Key (class_4313), Type (class_4314),
// Rule (class_4315), IntRule (class_4312) and Category (class_5198).
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_1928 {
    public static final Map<String, class_4313<?>> KEYS = new LinkedHashMap<>();
    private final Map<class_4313<?>, class_4315> rules = new HashMap<>();

    /**
     * Ignores the category and lets a repeated name replace the key; the game throws on
     * duplicates.
     */
    public static <T extends class_4315> class_4313<T> register(String name, class_5198 category, class_4314<T> type) {
        class_4313<T> key = new class_4313<>(name, type);
        KEYS.put(name, key);
        return key;
    }

    /** Rules are made on first use, so a rule registered after the server started still works. */
    @SuppressWarnings("unchecked")
    public <T extends class_4315> T method_20746(class_4313<T> key) {
        return (T) rules.computeIfAbsent(key, k -> k.type.factory.get());
    }

    public static final class class_4313<T extends class_4315> {
        private final String name;
        private final class_4314<T> type;

        class_4313(String name, class_4314<T> type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }
    }

    public static final class class_4314<T extends class_4315> {
        private final Supplier<T> factory;

        public class_4314(Supplier<T> factory) {
            this.factory = factory;
        }
    }

    public abstract static class class_4315 {
    }

    public static class class_4312 extends class_4315 {
        private final int min;
        private final int max;
        private int value;

        public class_4312(int value, int min, int max) {
            this.min = min;
            this.max = max;
            this.value = value;
        }

        public int method_20763() {
            return value;
        }

        /** Keeps to the bounds the rule was made with. */
        public void set(int value) {
            this.value = Math.max(min, Math.min(max, value));
        }
    }

    public enum class_5198 {
        field_24100
    }
}
