/*
 * An instant server challenge whose spawn hook passes an entity type and a count of 2 to
 * spawnHostileEntities, the same helper the bee and wolf challenges use.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_1299;
import net.minecraft.class_3222;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.framework.SpawnChallenge;

/**
 * Instant server challenge spawning two iron golems per player.
 */
@ChallengeDefinition(
        id = "golems",
        name = "Here, have some iron",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.INSTANT
)
public class GolemsChallenge extends SpawnChallenge {

    @Override
    protected void spawn(class_3222 player) {
        // The count is 2 here, against 25 and 10 in those two.
        spawnHostileEntities(player, class_1299.field_6147, 2);
    }
}
