// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] stacks = new class_1799[36];

    public class_1661() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    /** Fills matching stacks first, then empty slots; false when some of it did not fit. */
    boolean insert(class_1799 stack) {
        int max = stack.method_7909().getMaxCount();
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < stacks.length && !stack.method_7960(); i++) {
                class_1799 slot = stacks[i];
                if (pass == 0 && !slot.method_7960() && slot.canStackWith(stack) && slot.method_7947() < max) {
                    int moved = Math.min(max - slot.method_7947(), stack.method_7947());
                    slot.setCount(slot.method_7947() + moved);
                    stack.method_7934(moved);
                } else if (pass == 1 && slot.method_7960()) {
                    int moved = Math.min(max, stack.method_7947());
                    stacks[i] = stack.copyWithCount(moved);
                    stack.method_7934(moved);
                }
            }
        }
        return stack.method_7960();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (class_1799 stack : stacks) {
            if (!stack.method_7960()) {
                text.append(text.length() == 0 ? "" : ", ").append(stack);
            }
        }
        return text.length() == 0 ? "empty" : text.toString();
    }
}
