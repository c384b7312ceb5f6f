// Stand-in for Minecraft's LivingEntity (class_1309): health, attributes, effects and equipment.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new LinkedHashMap<>();
    private final List<class_1293> effects = new ArrayList<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        attributes.put(class_5134.field_23716, new class_1324(class_5134.field_23716.value().defaultValue()));
        attributes.put(class_5134.field_23719, new class_1324(this instanceof class_1657 ? 0.1 : class_5134.field_23719.value().defaultValue()));
        health = method_6063();
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0, Math.min(health, method_6063()));
    }

    public float method_6063() {
        return (float) attributes.get(class_5134.field_23716).getValue();
    }

    public void method_6025(float amount) {
        if (health > 0) {
            method_6033(health + amount);
        }
    }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        method_6033(health - amount);
        return true;
    }

    public boolean method_6092(class_1293 effect) {
        return effects.add(effect);
    }

    public List<class_1293> getEffects() {
        return effects;
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public Map<class_1304, class_1799> getEquipment() {
        return equipment;
    }
}
