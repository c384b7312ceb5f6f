// Stand-in for Minecraft's RegistryEntry (class_6880) and its Reference (class_6883).
package net.minecraft;

public interface class_6880<T> {
    T value();

    class_5321<T> key();

    record class_6883<T>(class_5321<T> key, T value) implements class_6880<T> {
        public static <T> class_6883<T> of(String registry, String path, T value) {
            return new class_6883<>(class_5321.of(registry, path), value);
        }

        @Override
        public String toString() {
            // Just the id; the game adds the value.
            return key.method_29177().toString();
        }
    }
}
