// Stand-in for Minecraft's Item (class_1792): its id lives in Registries.ITEM.
package net.minecraft;

public class class_1792 {
    private final int maxCount;

    class_1792(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }
}
