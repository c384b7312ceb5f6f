// Stand-in for Minecraft's RegistryKey (class_5321), written for this project.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 method_29177) {
    public static <T> class_5321<T> of(String registry, String path) {
        return new class_5321<>(class_2960.method_60655("minecraft", registry), class_2960.method_60655("minecraft", path));
    }
}
