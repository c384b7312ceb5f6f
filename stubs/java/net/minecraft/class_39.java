// Stand-in for Minecraft's LootTables (class_39), written for this project.
package net.minecraft;

public final class class_39 {
    public static final class_5321<class_52> field_22402 = class_5321.of("loot_table", "gameplay/piglin_bartering");

    private class_39() {
    }
}
