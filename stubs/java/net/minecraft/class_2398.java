// Stand-in for Minecraft's ParticleTypes (class_2398), written for this project.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11251 = new class_2394("poof");

    private class_2398() {
    }
}
