// Stand-in for Minecraft's Entity (class_1297): position, velocity, box, uuid, vehicle. No AI, no physics.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    protected final class_1299<?> type;
    protected final class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private class_243 velocity = class_243.ZERO;
    public boolean field_6037;
    private boolean removed;
    private class_1297 vehicle;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> getType() {
        return type;
    }

    public void method_5725(class_2338 pos, float yaw, float pitch) {
        method_30634(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_30634(x, y, z);
    }

    public void method_60949(class_243 pos, float yaw, float pitch) {
        method_30634(pos.x(), pos.y(), pos.z());
    }

    public void method_30634(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5859(double x, double y, double z) {
        method_30634(x, y, z);
    }

    public void method_5762(double dx, double dy, double dz) {
        velocity = velocity.add(dx, dy, dz);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_23323(double heightScale) {
        return y + type.height * heightScale;
    }

    public class_2338 method_24515() {
        return class_2338.ofFloored(x, y, z);
    }

    public class_238 method_5829() {
        double half = type.width / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_31472() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean method_5804(class_1297 vehicle) {
        this.vehicle = vehicle;
        return true;
    }

    public class_1297 getVehicle() {
        return vehicle;
    }

    public class_5819 method_59922() {
        return world.field_9229;
    }

    public class_8109 method_48923() {
        return class_8109.INSTANCE;
    }

    /** Extra words for the console's state line. */
    public String describe() {
        return "";
    }
}
