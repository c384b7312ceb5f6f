// Stand-in for Minecraft's Blocks (class_2246): the blocks the mod names plus a few for its tags.
package net.minecraft;

import static net.minecraft.class_2248.*;

/**
 * Holds only these blocks, each with one fixed set of this stub's flags and at most one tag,
 * whereas Minecraft's Blocks defines every block, with settings, and takes tags from data.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air", AIR | REPLACEABLE | NO_COLLISION);
    public static final class_2248 field_9987 = new class_2248("bedrock", SOLID);
    public static final class_2248 field_10340 = new class_2248("stone", SOLID);
    public static final class_2248 field_10566 = new class_2248("dirt", SOLID);
    public static final class_2248 field_10219 = new class_2248("grass_block", SOLID);
    public static final class_2248 field_10445 = new class_2248("cobblestone", SOLID);
    public static final class_2248 field_10102 = new class_2248("sand", SOLID);
    public static final class_2248 field_10534 = new class_2248("red_sand", SOLID);
    public static final class_2248 field_10382 = new class_2248("water", REPLACEABLE | NO_COLLISION | FLUID);
    public static final class_2248 field_10164 = new class_2248("lava", REPLACEABLE | NO_COLLISION | FLUID);
    public static final class_2248 field_10376 = new class_2248("seagrass", REPLACEABLE | NO_COLLISION);
    public static final class_2248 field_9993 = new class_2248("kelp", NO_COLLISION);
    public static final class_2248 field_10479 = new class_2248("short_grass", REPLACEABLE | NO_COLLISION);
    public static final class_2248 field_10214 = new class_2248("tall_grass", REPLACEABLE | NO_COLLISION);
    public static final class_2248 OAK_LOG = new class_2248("oak_log", SOLID, class_3481.field_15475);
    public static final class_2248 STRIPPED_OAK_LOG = new class_2248("stripped_oak_log", SOLID, class_3481.field_15475);
    public static final class_2248 OAK_LEAVES = new class_2248("oak_leaves", 0, class_3481.field_15503);
    public static final class_2248 DANDELION = new class_2248("dandelion", NO_COLLISION, class_3481.field_20339);
    public static final class_2248 POPPY = new class_2248("poppy", NO_COLLISION, class_3481.field_20339);
    public static final class_2248 field_10205 = new class_2248("gold_block", SOLID);
    public static final class_2248 field_10085 = new class_2248("iron_block", SOLID);
    public static final class_2248 field_10576 = new class_2248("iron_bars", 0);
    public static final class_2248 field_10414 = new class_2248("anvil", 0);
    public static final class_2248 field_10343 = new class_2248("cobweb", NO_COLLISION);
    public static final class_2248 field_10027 = new class_2248("end_portal", NO_COLLISION);
    public static final class_2248 field_10398 = new class_2248("end_portal_frame", 0);
    public static final class_2248 field_10316 = new class_2248("nether_portal", NO_COLLISION);
    public static final class_2248 field_10515 = new class_2248("netherrack", SOLID);
    public static final class_2248 field_10114 = new class_2248("soul_sand", SOLID);
    public static final class_2248 field_10541 = new class_2248("nether_wart_block", SOLID);
    public static final class_2248 field_23869 = new class_2248("blackstone", SOLID);
    public static final class_2248 field_22111 = new class_2248("warped_stem", SOLID);
    public static final class_2248 field_22112 = new class_2248("stripped_warped_stem", SOLID);
    public static final class_2248 field_22113 = new class_2248("warped_nylium", SOLID);
    public static final class_2248 field_22114 = new class_2248("warped_fungus", NO_COLLISION);
    public static final class_2248 field_22115 = new class_2248("warped_wart_block", SOLID);
    public static final class_2248 field_22116 = new class_2248("warped_roots", REPLACEABLE | NO_COLLISION);
    public static final class_2248 field_22117 = new class_2248("nether_sprouts", REPLACEABLE | NO_COLLISION);
    public static final class_2248 field_22118 = new class_2248("crimson_stem", SOLID);
    public static final class_2248 field_22119 = new class_2248("stripped_crimson_stem", SOLID);
    public static final class_2248 field_22120 = new class_2248("crimson_nylium", SOLID);
    public static final class_2248 field_22121 = new class_2248("crimson_fungus", NO_COLLISION);
    public static final class_2248 field_22125 = new class_2248("crimson_roots", REPLACEABLE | NO_COLLISION);
    public static final class_2248 field_23078 = new class_2248("twisting_vines", NO_COLLISION);
    public static final class_2248 field_23079 = new class_2248("twisting_vines_plant", NO_COLLISION);

    private class_2246() {
    }
}
