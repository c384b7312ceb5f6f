/*
 * Runs the dedicated server with its joined player, fires each server-side challenge by console
 * command and reads blocks, entities and player state to see what it did. Checks come right after
 * the command, with no tick between, so each challenge must do its first work inside the command;
 * tests about durations pass ticks themselves.
 */
package org.selnobex.twistmycraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_8212;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each server challenge typed into the game, on input made with /setblock, /give and /summon. */
class ServerChallengesTest extends GameTest {
    @BeforeEach
    void startServer() {
        start(false);
    }

    private void trigger(String id) {
        assertTrue(line("tmc challenge " + id).get(0).startsWith("[chat] Challenge triggered: "));
    }

    /**
     * There must be exactly count mobs of the type, each angry at the player's method_5667 value.
     */
    private void assertAngryMobs(String type, int count) {
        List<class_1297> mobs = entities(type);
        assertEquals(count, mobs.size());
        for (class_1297 mob : mobs) {
            assertEquals(game.player.method_5667(), ((class_1308) mob).getAngryAt());
        }
    }

    @Test
    void angryMobsSpawnAngryAtThePlayer() {
        trigger("angry_bees");
        // Each call counts a different type, so earlier spawns do not disturb later counts: 25
        // bees, 10 wolves, 2 golems.
        assertAngryMobs("bee", 25);
        trigger("angry_wolves");
        assertAngryMobs("wolf", 10);
        trigger("golems");
        assertAngryMobs("iron_golem", 2);
    }

    @Test
    void chickenJockeyIsAnArmedFireResistantBabyZombieOnAChicken() {
        trigger("chicken_jockey");
        class_1308 zombie = (class_1308) entities("zombie").get(0);
        assertTrue(zombie.isBaby());
        assertEquals(entities("chicken").get(0), zombie.getVehicle());
        assertEquals(game.player, zombie.getTarget());
        // The checked equipment slot is not empty, and rider and mount each carry exactly one
        // effect.
        assertFalse(zombie.method_6118(class_1304.field_6173).method_7960());
        assertEquals(1, zombie.getEffects().size());
        assertEquals(1, ((class_1309) entities("chicken").get(0)).getEffects().size());
    }

    @Test
    void spiderJockeyIsAGrownSkeletonOnASpider() {
        trigger("spider_jockey");
        class_1308 skeleton = (class_1308) entities("skeleton").get(0);
        assertFalse(skeleton.isBaby());
        assertEquals(entities("spider").get(0), skeleton.getVehicle());
    }

    @Test
    void cagesDropAnAnvilOrLavaOnThePlayer() {
        trigger("anvil_cage");
        // The anvil cage puts field_10085 at corners and field_10576 in a side, leaves 0, 67, 0
        // open and places field_10414 high above at y 96.
        assertEquals(class_2246.field_10085, block(1, 63, -1));
        assertEquals(class_2246.field_10576, block(-1, 65, 0));
        assertEquals(class_2246.field_10085, block(1, 67, 1));
        assertEquals(class_2246.field_10124, block(0, 67, 0));
        assertEquals(class_2246.field_10414, block(0, 96, 0));
        // Stone fills the open cell, and lava_cage must still put field_10164 there.
        line("setblock 0 67 0 minecraft:stone");
        trigger("lava_cage");
        assertEquals(class_2246.field_10164, block(0, 67, 0));
    }

    @Test
    void cobwebTrapFillsOnlyAirOrReplaceableCells() {
        line("setblock 1 65 1 minecraft:stone");
        line("setblock -1 64 0 minecraft:short_grass");
        trigger("cobweb_trap");
        // Stone at 1, 65, 1 is kept while short grass at -1, 64, 0 is replaced, and 0, 67, 0 lies
        // outside the trap.
        assertEquals(class_2246.field_10340, block(1, 65, 1));
        assertEquals(class_2246.field_10343, block(-1, 64, 0));
        assertEquals(class_2246.field_10343, block(0, 65, 0));
        assertEquals(class_2246.field_10343, block(1, 66, -1));
        assertEquals(class_2246.field_10124, block(0, 67, 0));
    }

    @Test
    void barterDropsFiveRollsAtThePlayer() {
        trigger("barter");
        List<class_1297> drops = entities("item");
        assertEquals(5, drops.size());
        // All five drops sit one block above the player's block position.
        assertTrue(drops.stream().allMatch(drop -> drop.method_24515().equals(game.player.method_24515().method_10084())));
    }

    @Test
    void randomDropsMakesEveryLootRollOneRandomItem() {
        trigger("random_drops");
        trigger("barter");
        List<class_1297> drops = entities("item");
        assertEquals(5, drops.size());
        assertTrue(drops.stream().allMatch(drop -> ((class_1542) drop).getStack().method_7947() == 1));
        // Unseeded rolls pass a seed of 0, which must not pick the same item every time.
        assertTrue(drops.stream().map(drop -> ((class_1542) drop).getStack().method_7909()).distinct().count() > 1);
    }

    @Test
    void fourHeartsCapsHealthForTwoMinutes() {
        trigger("four_hearts");
        assertEquals(8f, game.player.method_6063());
        assertEquals(8f, game.player.method_6032());
        // Two minutes is 2400 ticks at 20 a second: max health stays 8 through tick 2399 and is
        // back to 20 on tick 2400.
        line("tick 2399");
        assertEquals(8f, game.player.method_6063());
        line("tick 1");
        assertEquals(20f, game.player.method_6063());
    }

    @Test
    void slowAddsItsModifierWhileActive() {
        class_2960 slow = class_2960.method_60655("twistmycraft", "slow");
        trigger("slow");
        // The modifier is -0.08, as ServerJobsTest reads, taking the 0.1 base to 0.02; after its
        // 1800 ticks it is removed and 0.1 returns.
        assertEquals(0.02, game.player.method_5996(class_5134.field_23719).getValue(), 1e-9);
        line("tick 1800");
        assertNull(game.player.method_5996(class_5134.field_23719).method_6199(slow));
        assertEquals(0.1, game.player.method_5996(class_5134.field_23719).getValue(), 1e-9);
    }

    @Test
    void lightningStormStrikesTheSurfaceNearThePlayerEveryHundredTicks() {
        line("setblock 3 70 3 minecraft:stone");
        trigger("lightning_storm");
        // One bolt comes on the first tick, then one each 100 ticks: ticks 1, 101 and 201 give 3,
        // and none come after the challenge's 300 ticks.
        line("tick 1");
        assertEquals(1, entities("lightning_bolt").size());
        line("tick 299");
        List<class_1297> bolts = entities("lightning_bolt");
        assertEquals(3, bolts.size());
        for (class_1297 bolt : bolts) {
            assertTrue(Math.abs(bolt.method_23317()) <= 6.5 && Math.abs(bolt.method_23321()) <= 6.5);
            class_2338 pos = bolt.method_24515();
            // Bolts land within 6.5 of the origin on x and z at y 64, except at column 3, 3, where
            // the stone at y 70 lifts the surface to 71.
            assertEquals(pos.method_10263() == 3 && pos.method_10260() == 3 ? 71 : 64, pos.method_10264());
        }
        line("tick 200");
        assertEquals(3, entities("lightning_bolt").size());
    }

    @Test
    void midasTouchTurnsTheCubeToGoldButKeepsProtectedBlocks() {
        line("setblock 2 62 2 minecraft:bedrock");
        line("give minecraft:iron_pickaxe");
        line("give minecraft:diamond_sword");
        trigger("midas_touch");
        // Bedrock inside the cube stays, 5, 59, -5 becomes field_10205, 8, 59, 0 lies outside and
        // keeps field_10340, and open space at 1, 65, 1 stays field_10124.
        assertEquals(class_2246.field_9987, block(2, 62, 2));
        assertEquals(class_2246.field_10205, block(5, 59, -5));
        assertEquals(class_2246.field_10124, block(1, 65, 1));
        assertEquals(class_2246.field_10340, block(8, 59, 0));
        Set<String> allowed = Set.of("minecraft:iron_pickaxe", "minecraft:golden_pickaxe", "minecraft:diamond_sword", "minecraft:golden_sword");
        // Each of the two held items may stay as it was or become its golden counterpart.
        for (int slot = 0; slot < 2; slot++) {
            class_1799 stack = game.player.method_31548().method_5438(slot);
            assertTrue(allowed.contains(stack.method_7909().toString()), stack.toString());
        }
    }

    @Test
    void mobVanishRemovesMobsNearThePlayerEachTickButNotTheDragon() {
        trigger("mob_vanish");
        line("summon minecraft:zombie 2 64 0");
        line("summon minecraft:ender_dragon 1 64 0");
        line("summon minecraft:creeper 10 64 0");
        line("tick 1");
        // The zombie 2 blocks away goes, the creeper 10 away is out of range and the dragon 1 away
        // is kept, as is the player.
        assertTrue(entities("zombie").isEmpty());
        assertEquals(1, entities("ender_dragon").size());
        assertEquals(1, entities("creeper").size());
        assertTrue(game.server.getOverworld().getEntities().contains(game.player));
    }

    @Test
    void negativeVelocityTurnsThePlayerAround() {
        game.player.method_5762(0.5, 1.0, -0.25);
        trigger("negative_velocity");
        // x and z flip sign while y comes out as -0.2 rather than -1, and field_6037 is set.
        assertEquals(new class_243(-0.5, -0.2, 0.25), game.player.method_18798());
        assertTrue(game.player.field_6037);
    }

    @Test
    void netherTurnsTerrainFloraAndWaterAndTheBiome() {
        line("setblock 2 64 0 minecraft:oak_log");
        line("setblock 3 64 0 minecraft:stripped_oak_log");
        line("setblock 4 64 0 minecraft:water");
        line("setblock 0 64 2 minecraft:oak_leaves");
        line("setblock 0 64 3 minecraft:sand");
        line("setblock 0 64 4 minecraft:tall_grass");
        trigger("nether");
        // Whether 0, 63, 0 became field_22113 picks the variant, and every other variant-dependent
        // check, the biome at -8, 70, 8 included, must agree with it.
        boolean warped = block(0, 63, 0) == class_2246.field_22113;
        assertEquals(warped ? class_2246.field_22113 : class_2246.field_22120, block(1, 63, 1));
        assertEquals(class_2246.field_10515, block(0, 61, 0));
        assertEquals(class_2246.field_23869, block(0, 57, 0));
        assertEquals(warped ? class_2246.field_22111 : class_2246.field_22118, block(2, 64, 0));
        assertEquals(warped ? class_2246.field_22112 : class_2246.field_22119, block(3, 64, 0));
        // Water, sand and the deeper layers at y 61 and 57 give the same block in both variants.
        assertEquals(class_2246.field_10164, block(4, 64, 0));
        assertEquals(warped ? class_2246.field_22115 : class_2246.field_10541, block(0, 64, 2));
        assertEquals(class_2246.field_10114, block(0, 64, 3));
        assertEquals(warped ? class_2246.field_23078 : class_2246.field_22125, block(0, 64, 4));
        assertEquals(warped ? "minecraft:warped_forest" : "minecraft:crimson_forest",
                game.server.getOverworld().getBiome(new class_2338(-8, 70, 8)).toString());
        // The first packet sent to the player must be a class_8212.
        assertTrue(game.player.field_13987.sentPackets.get(0) instanceof class_8212);
    }
}
