/*
 * Encloses each player in a cage when the challenge starts, then places a block at a set distance
 * from the player along a column it clears first. The floor and roof are 3 by 3 squares of one
 * state, with walls of a second state between them. When hollow is true, the roof's centre
 * position is skipped. The block state comes from getBlockState, which subclasses may override.
 */
package org.selnobex.twistmycraft.challenge.framework;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public abstract class CageChallenge extends SpawnChallenge {
    private final class_2248 block;
    private final boolean hollow;
    private final int height;

    protected CageChallenge(class_2248 block, boolean hollow, int height) {
        this.block = block;
        this.hollow = hollow;
        this.height = height;
    }

    @Override
    protected final void spawn(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 center = player.method_24515();
        class_2338 floor = center.method_10074();
        class_2338 roof = center.method_10086(3);

        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                world.method_8501(floor.method_10069(x, 0, z), class_2246.field_10085.method_9564());
            }
        }

        // Skipping offset (0, 0) leaves 8 wall positions on each of the 3 layers, 24 writes, with
        // the player's column open.
        for (int y = 0; y <= 2; y++) {
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    if (x == 0 && z == 0) {
                        continue;
                    }
                    world.method_8501(center.method_10069(x, y, z), class_2246.field_10576.method_9564());
                }
            }
        }

        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (hollow && x == 0 && z == 0) {
                    continue;
                }
                world.method_8501(roof.method_10069(x, 0, z), class_2246.field_10085.method_9564());
            }
        }

        // Runs after the cage is built, so its writes win wherever the column overlaps floor, wall
        // or roof positions.
        clearDropPath(world, center, height);
        world.method_8501(center.method_10086(height), getBlockState());
    }

    private static void clearDropPath(class_3218 world, class_2338 center, int height) {
        int startY = center.method_10264();
        int endY = center.method_10264() + height;
        // Inclusive at both ends: a height of 5 writes 6 positions, and the target block then
        // replaces the last one.
        for (int y = startY; y <= endY; y++) {
            world.method_8501(new class_2338(center.method_10263(), y, center.method_10260()), class_2246.field_10124.method_9564());
        }
    }

    /**
     * Override to place a state other than the default one of the block passed to the constructor.
     */
    protected class_2680 getBlockState() {
        return this.block.method_9564();
    }
}
