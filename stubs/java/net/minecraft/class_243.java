// Stand-in for Minecraft's Vec3d (class_243), written for this project.
package net.minecraft;

public record class_243(double x, double y, double z) {
    public static final class_243 ZERO = new class_243(0, 0, 0);

    public class_243 method_18805(double fx, double fy, double fz) {
        return new class_243(x * fx, y * fy, z * fz);
    }

    public class_243 add(double dx, double dy, double dz) {
        return new class_243(x + dx, y + dy, z + dz);
    }
}
