// Stand-in for Minecraft's ItemStack (class_1799): item, count, components and enchantments.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class class_1799 {
    /**
     * The empty stack holds a null item here, and method_7909 hands that null back, whereas
     * Minecraft's empty stack holds air and method_7909 returns air for every empty stack.
     */
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();
    private final Map<class_6880<class_1887>, Integer> enchantments = new LinkedHashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    /** A level of 0 or less adds nothing, as in the game's enchantment builder. */
    public void method_7978(class_6880<class_1887> enchantment, int level) {
        if (level > 0) {
            enchantments.merge(enchantment, level, Math::max);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) components.put(type, value);
    }

    public String customName() {
        Object name = components.get(class_9334.field_49631);
        return name == null ? null : ((class_2561) name).getString();
    }

    /** Stacks merge only with the same item, name and enchantments. */
    public boolean canStackWith(class_1799 other) {
        return item == other.item && Objects.equals(customName(), other.customName()) && enchantments.equals(other.enchantments);
    }

    public class_1799 copyWithCount(int count) {
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    @Override
    public String toString() {
        if (method_7960()) {
            return "empty";
        }
        StringBuilder text = new StringBuilder(item + " x" + count);
        if (customName() != null) {
            text.append(" \"").append(customName()).append('"');
        }
        enchantments.forEach((enchantment, level) -> text.append(' ').append(enchantment).append(' ').append(level));
        return text.toString();
    }
}
