/*
 * Converts a cube around one player into one of two variants chosen by a single coin flip. Terrain
 * blocks are swapped during the scan. Plant blocks are collected and converted afterwards. Three
 * listed blocks are collected, set to field_10124 and then to field_10164. Finally the biome in
 * the cube is rewritten, and the biome data of the affected chunks is sent to that player. Every
 * block write uses FLAGS, and the biome step is skipped when the chosen biome key is absent from
 * the registry.
 */
package org.selnobex.twistmycraft.challenge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_2841;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8212;

public class NetherWorldManager {
    /**
     * Unseeded. It drives the variant choice, the gradient edge and the plant picks.
     */
    private static final Random RANDOM = new Random();

    /**
     * The combined value is 18.
     */
    private static final int FLAGS = 16 | 2; // Block update flags for setBlockState

    public static void apply(class_3222 player) {
        class_3218 world = player.method_51469();

        class_2338 origin = player.method_24515();

        // Chosen once per call, so the terrain, the plants and the biome of the whole cube all use
        // the same variant.
        final boolean warped = RANDOM.nextBoolean();

        // A half-width of 8 is always processed. The 4 further layers are each processed with
        // probability one half, so the loops run from -12 to 12.
        final int size = 8;
        final int gradient = 4;
        final int max = size + gradient;

        List<class_2338> flora = new ArrayList<>();
        List<class_2338> water = new ArrayList<>();

        for (int x = -max; x <= max; x++) {
            for (int y = -max; y <= max; y++) {
                for (int z = -max; z <= max; z++) {
                    class_2338 pos = origin.method_10069(x, y, z);
                    int d = Math.max(Math.abs(x), Math.max(Math.abs(y), Math.abs(z)));
                    if (d > max) continue;
                    // Offset (10, 0, -3) has distance 10, which is beyond 8, so it is processed
                    // only when nextBoolean returns true.
                    if (d > size && !RANDOM.nextBoolean()) continue;

                    class_2680 state = world.method_8320(pos);
                    class_2248 block = state.method_26204();

                    // These positions are recorded rather than transformed, and they skip both
                    // terrain and plant handling.
                    if (block == class_2246.field_10382 || block == class_2246.field_10376 || block == class_2246.field_9993) {
                        water.add(pos);
                        continue;
                    }
                    // Plants are deferred so they are converted only after every terrain block in
                    // the cube has been handled.
                    if (isFlora(state)) {
                        flora.add(pos);
                    } else {
                        transformTerrain(world, pos, warped);
                    }
                }
            }
        }

        for (class_2338 pos : flora) transformFlora(world, pos, warped);

        // Schedule water "deterioration" by replacing then re-replacing
        for (class_2338 pos : water) world.method_8652(pos, class_2246.field_10124.method_9564(), FLAGS);
        // The first loop finishes over the whole list before the second starts, so every listed
        // position is set to field_10124 before any is set to field_10164.
        for (class_2338 pos : water) world.method_8652(pos, class_2246.field_10164.method_9564(), FLAGS);

        // Looks up the variant's biome by key in the world's dynamic registry; orElse(null) leaves
        // it null when the key is absent.
        class_2378<class_1959> biomeRegistry = world.method_30349().method_30530(class_7924.field_41236);
        class_6880<class_1959> targetBiome = biomeRegistry.method_10223((warped ? class_1972.field_22075 : class_1972.field_22077).method_29177()).orElse(null);
        // The biome cube is built with max, so it covers the full 12-block half-width even where
        // gradient blocks were skipped.
        if (targetBiome != null) setBiomeCube(world, player, origin, max, targetBiome);
    }

    /**
     * True for two specific blocks, or for any state in tag field_15503 or field_20339.
     */
    private static boolean isFlora(class_2680 state) {
        return state.method_26204() == class_2246.field_10479
                || state.method_26204() == class_2246.field_10214
                || state.method_26164(class_3481.field_15503)
                || state.method_26164(class_3481.field_20339);
    }

    private static void transformTerrain(class_1937 world, class_2338 pos, boolean warped) {
        // Re-reads the block from the world. Only the listed blocks and states in tag field_15475
        // change; for that tag the result also depends on whether method_63499 of the block
        // contains "stripped". Every other block is left as it is.
        class_2248 block = world.method_8320(pos).method_26204();

        if (block == class_2246.field_10219) {
            set(world, pos, warped ? class_2246.field_22113 : class_2246.field_22120);
        } else if (block == class_2246.field_10566) {
            set(world, pos, class_2246.field_10515);
        } else if (block == class_2246.field_10340 || block == class_2246.field_10445) {
            set(world, pos, class_2246.field_23869);
        } else if (block == class_2246.field_10102 || block == class_2246.field_10534) {
            set(world, pos, class_2246.field_10114);
        } else if (world.method_8320(pos).method_26164(class_3481.field_15475)) {
            set(world, pos, block.method_63499().contains("stripped")
                    ? (warped ? class_2246.field_22112 : class_2246.field_22119)
                    : (warped ? class_2246.field_22111 : class_2246.field_22118));
        }
    }

    private static void transformFlora(class_1937 world, class_2338 pos, boolean warped) {
        class_2248 block = world.method_8320(pos).method_26204();

        if (block == class_2246.field_10479) {
            if (warped) {
                // Equal odds across three outcomes: 0, 1 or 2 from nextInt(3).
                int r = RANDOM.nextInt(3);
                set(world, pos, r == 0 ? class_2246.field_22116 : r == 1 ? class_2246.field_22114 : class_2246.field_22117);
            } else {
                set(world, pos, RANDOM.nextBoolean() ? class_2246.field_22125 : class_2246.field_22121);
            }
        } else if (block == class_2246.field_10214) {
            // The warped variant turns this block into a two-block column when there is room; the
            // other variant uses a single block.
            if (warped) {
                placeTwistingVines2Tall(world, pos);
            } else {
                set(world, pos, class_2246.field_22125);
            }
        } else if (world.method_8320(pos).method_26164(class_3481.field_15503)) {
            set(world, pos, warped ? class_2246.field_22115 : class_2246.field_10541);
        }
    }

    private static void placeTwistingVines2Tall(class_1937 world, class_2338 pos) {
        class_2338 up = pos.method_10084();
        // Falls back to a single field_22116 when the position above is outside the valid height
        // range or is not air.
        if (!class_1937.method_25953(up) || !world.method_8320(up).method_26215()) {
            set(world, pos, class_2246.field_22116);
            return;
        }

        // The lower and upper halves are written separately, with the same flags.
        world.method_8652(pos, class_2246.field_23078.method_9564(), FLAGS);
        world.method_8652(up, class_2246.field_23079.method_9564(), FLAGS);
    }

    private static void set(class_1937 world, class_2338 pos, class_2248 block) {
        world.method_8652(pos, block.method_9564(), FLAGS);
    }

    /**
     * Expands the block-space cube to biome cells and writes the biome into every cell column,
     * across each chunk section that overlaps the vertical range.
     */
    private static void setBiomeCube(class_3218 world, class_3222 player, class_2338 origin, int radius, class_6880<class_1959> biome) {
        int minX = origin.method_10263() - radius;
        int maxX = origin.method_10263() + radius;
        int minY = origin.method_10264() - radius;
        int maxY = origin.method_10264() + radius;
        int minZ = origin.method_10260() - radius;
        int maxZ = origin.method_10260() + radius;

        // Biomes are stored in 4x4x4 block cells, four cells per chunk axis
        int minCellX = Math.floorDiv(minX, 4);
        // With origin x of -3 and radius 12 the blocks run from -15 to 9, so the cells run from
        // floorDiv(-15, 4) = -4 to floorDiv(9, 4) = 2. floorDiv places negative coordinates in the
        // correct cell, where plain division would round toward zero.
        int maxCellX = Math.floorDiv(maxX, 4);
        int minCellZ = Math.floorDiv(minZ, 4);
        int maxCellZ = Math.floorDiv(maxZ, 4);

        // The vertical extent is rounded out to whole sections. All four cell layers of each
        // section from minY's to maxY's are overwritten, so the biome can reach past the block
        // cube.
        int minSectionIndex = world.method_31602(minY);
        int maxSectionIndex = world.method_31602(maxY);

        // Keyed by packed chunk position, so each chunk is recorded once even though several cells
        // share it. Chunks keep the order in which they were first touched.
        Map<Long, class_2818> touched = new LinkedHashMap<>();

        for (int cellX = minCellX; cellX <= maxCellX; cellX++) {
            for (int cellZ = minCellZ; cellZ <= maxCellZ; cellZ++) {
                // Cell -4 lies in chunk floorDiv(-4, 4) = -1, at local index floorMod(-4, 4) = 0.
                int chunkX = Math.floorDiv(cellX, 4);
                int chunkZ = Math.floorDiv(cellZ, 4);

                class_2818 chunk = world.method_8497(chunkX, chunkZ);
                touched.put(chunk.method_12004().method_8324(), chunk);

                int biomeX = Math.floorMod(cellX, 4);
                int biomeZ = Math.floorMod(cellZ, 4);

                for (int sectionIndex = minSectionIndex; sectionIndex <= maxSectionIndex; sectionIndex++) {
                    class_2826 section = chunk.method_38259(sectionIndex);
                    class_2841<class_6880<class_1959>> biomes = (class_2841<class_6880<class_1959>>) section.method_38294();
                    for (int biomeY = 0; biomeY < 4; biomeY++) {
                        biomes.method_35321(biomeX, biomeY, biomeZ, biome);
                    }
                }

                // Called once per cell column, after all of its sections have been written.
                chunk.method_65063();
            }
        }

        if (!touched.isEmpty()) {
            // Only this player is sent the packet, which is built from a copy of the touched
            // chunks.
            player.field_13987.method_14364(class_8212.method_49685(new ArrayList<>(touched.values())));
        }
    }
}
