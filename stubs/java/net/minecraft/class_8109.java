// Stand-in for Minecraft's DamageSources (class_8109), written for this project.
package net.minecraft;

public final class class_8109 {
    static final class_8109 INSTANCE = new class_8109();
    private static final class_1282 GENERIC = new class_1282("generic");

    public class_1282 method_48830() {
        return GENERIC;
    }
}
