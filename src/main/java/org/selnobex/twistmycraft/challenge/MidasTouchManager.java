/*
 * Converts the area around one player. It fills a cube around the player's position with the
 * field_10205 block, solid in the middle and patchy at the edge. It then gives each tool or armor
 * stack, first in the inventory and then in the four equipment slots, a 40 percent chance of
 * becoming the matching item from a fixed table. Tools and armor are recognized only by the suffix
 * of their registry path, and the same nine suffixes drive both the check and the replacement
 * table.
 */
package org.selnobex.twistmycraft.challenge;

import java.util.List;
import java.util.Random;

import net.minecraft.class_1304;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class MidasTouchManager {
    /**
     * Unseeded, so outcomes differ from run to run.
     */
    private static final Random RANDOM = new Random();
    /**
     * Divided by 100 this becomes 0.4, which is compared against nextFloat in [0, 1).
     */
    private static final double chancePercent = 40.0;
    /**
     * These blocks are never overwritten at any distance.
     */
    static List<class_2248> dontReplace = List.of(class_2246.field_10124, class_2246.field_10398, class_2246.field_10027, class_2246.field_10316, class_2246.field_9987);

    public static void applyMidasTouch(class_3222 player) {
        class_1937 world = player.method_51469();
        class_2338 playerPos = player.method_24515();

        // A half-width of 5 is converted fully, plus 2 gradient layers. The loops span -7 to 7 on
        // each axis, which is 15 cubed or 3375 positions.
        int size = 5;
        int gradientSize = 2;
        int fullSize = size + gradientSize;

        for (int x = -fullSize; x <= fullSize; x++) {
            for (int y = -fullSize; y <= fullSize; y++) {
                for (int z = -fullSize; z <= fullSize; z++) {
                    class_2338 targetPos = playerPos.method_10069(x, y, z);
                    class_2248 currentBlock = world.method_8320(targetPos).method_26204();
                    // Skips positions that already hold the target block, those in dontReplace,
                    // and those whose state fails the method_26212 check.
                    if (currentBlock == class_2246.field_10205) continue;
                    if(dontReplace.contains(currentBlock)) continue;
                    if (!world.method_8320(targetPos).method_26212(world, targetPos)) continue;
                    // Chebyshev distance, so the solid region is a cube. Offset (6, -2, 3) gives
                    // 6, which is past 5, so that block converts only on a coin flip.
                    int distance = Math.max(Math.abs(x), Math.max(Math.abs(y), Math.abs(z)));
                    if (distance <= size) {
                        world.method_8501(targetPos, class_2246.field_10205.method_9564());
                    } else if (distance <= size + gradientSize) {
                        if (RANDOM.nextBoolean()) {
                            world.method_8501(targetPos, class_2246.field_10205.method_9564());
                        }
                    }
                }
            }
        }

        class_1661 inventory = player.method_31548();
        // Covers every slot index the inventory reports. Each eligible stack gets its own
        // independent roll.
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_7960()) continue;
            if (isToolOrArmor(stack)) {
                if (RANDOM.nextFloat() < (chancePercent / 100.0)) {
                    class_1792 item = stack.method_7909();
                    class_1792 goldenItem = getGoldenEquivalent(item);
                    // The replacement stack is built from the mapped item and the old count only.
                    if (goldenItem != null) inventory.method_5447(slot, new class_1799(goldenItem, stack.method_7947()));
                }
            }
        }

        convertPlayerArmor(player);
    }

    private static boolean isToolOrArmor(class_1799 stack) {
        class_1792 item = stack.method_7909();
        class_2960 id = class_7923.field_41178.method_10221(item);
        // A missing id falls back to an empty path, which matches no suffix.
        String path = id == null ? "" : id.method_12832();
        return path.endsWith("_pickaxe") || path.endsWith("_axe") || path.endsWith("_shovel") ||
                path.endsWith("_hoe") || path.endsWith("_sword") || path.endsWith("_helmet") ||
                path.endsWith("_chestplate") || path.endsWith("_leggings") || path.endsWith("_boots");
    }

    private static class_1792 getGoldenEquivalent(class_1792 item) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        String path = id == null ? "" : id.method_12832();

        if (path.endsWith("_pickaxe")) return class_1802.field_8335;
        if (path.endsWith("_axe")) return class_1802.field_8825;
        if (path.endsWith("_shovel")) return class_1802.field_8322;
        if (path.endsWith("_hoe")) return class_1802.field_8303;
        if (path.endsWith("_sword")) return class_1802.field_8845;
        if (path.endsWith("_helmet")) return class_1802.field_8862;
        if (path.endsWith("_chestplate")) return class_1802.field_8678;
        if (path.endsWith("_leggings")) return class_1802.field_8416;
        if (path.endsWith("_boots")) return class_1802.field_8753;

        return null;
    }

    /**
     * Rolls separately over four equipment slots, with the same chance and mapping as the
     * inventory pass.
     */
    private static void convertPlayerArmor(class_3222 player) {
        class_1304[] armorSlots = {
                class_1304.field_6169,
                class_1304.field_6174,
                class_1304.field_6172,
                class_1304.field_6166
        };

        for (class_1304 slot : armorSlots) {
            class_1799 armor = player.method_6118(slot);

            if (armor.method_7960()) continue;

            if (isToolOrArmor(armor)) {
                if (RANDOM.nextFloat() < (chancePercent / 100.0)) {
                    class_1792 goldenItem = getGoldenEquivalent(armor.method_7909());

                    if (goldenItem != null) {
                        player.method_5673(slot, new class_1799(goldenItem, armor.method_7947()));
                    }
                }
            }
        }
    }
}
