// Stand-in for Minecraft's MobEntity (class_1308): target and baby; anger for the Angerable ones.
package net.minecraft;

import java.util.UUID;

public class class_1308 extends class_1309 {
    private class_1309 target;
    private boolean baby;
    private UUID angryAt;
    private int angerTime;

    public class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public class_1309 getTarget() {
        return target;
    }

    public void method_7217(boolean baby) {
        this.baby = baby;
    }

    public boolean isBaby() {
        return baby;
    }

    public void method_29513(UUID angryAt) {
        this.angryAt = angryAt;
    }

    public UUID getAngryAt() {
        return angryAt;
    }

    public void method_29514(int angerTime) {
        this.angerTime = angerTime;
    }
}
