// Stand-in for Minecraft's PlayerEntity (class_1657): inventory, experience, giving and dropping.
package net.minecraft;

public class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private int experience;

    public class_1657(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public boolean method_7270(class_1799 stack) {
        return inventory.insert(stack);
    }

    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.method_7960()) {
            return null;
        }
        class_1542 item = class_1299.ITEM.method_5883(world, class_3730.COMMAND);
        item.setStack(stack);
        item.method_30634(method_23317(), method_23323(0.85) - 0.3, method_23321());
        world.method_8649(item);
        return item;
    }

    public void method_7255(int experience) {
        this.experience += experience;
    }

    public int getExperience() {
        return experience;
    }
}
