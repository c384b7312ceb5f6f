// Stand-in for Minecraft's Items (class_1802): the items the mod names, iron and diamond gear and a few loot items.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8477 = register("diamond", 64);
    public static final class_1792 field_8695 = register("gold_ingot", 64);
    public static final class_1792 field_20412 = register("cobblestone", 64);
    public static final class_1792 field_8634 = register("ender_pearl", 16);
    public static final class_1792 field_8102 = register("bow", 1);
    public static final class_1792 field_8528 = register("stone_sword", 1);
    public static final class_1792 field_8371 = register("iron_sword", 1);
    public static final class_1792 field_8802 = register("diamond_sword", 1);
    public static final class_1792 field_8845 = register("golden_sword", 1);
    public static final class_1792 field_8335 = register("golden_pickaxe", 1);
    public static final class_1792 field_8825 = register("golden_axe", 1);
    public static final class_1792 field_8322 = register("golden_shovel", 1);
    public static final class_1792 field_8303 = register("golden_hoe", 1);
    public static final class_1792 field_8862 = register("golden_helmet", 1);
    public static final class_1792 field_8678 = register("golden_chestplate", 1);
    public static final class_1792 field_8416 = register("golden_leggings", 1);
    public static final class_1792 field_8753 = register("golden_boots", 1);
    public static final class_1792 GOLD_NUGGET = register("gold_nugget", 64);
    public static final class_1792 OBSIDIAN = register("obsidian", 64);
    public static final class_1792 STRING = register("string", 64);
    public static final class_1792 QUARTZ = register("quartz", 64);

    static {
        // Iron and diamond tools and armor are registered by id only, with no fields, unlike
        // Minecraft's Items, which has a field for each of them.
        for (String material : new String[] {"iron", "diamond"}) {
            for (String piece : new String[] {"pickaxe", "axe", "shovel", "hoe", "helmet", "chestplate", "leggings", "boots"}) {
                register(material + "_" + piece, 1);
            }
        }
    }

    private class_1802() {
    }

    /** Runs the static registrations; returns at once when they are already under way. */
    static void init() {
    }

    private static class_1792 register(String id, int maxCount) {
        class_1792 item = new class_1792(maxCount);
        class_7923.field_41178.register(id, item);
        return item;
    }
}
