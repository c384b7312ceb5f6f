/*
 * An instant server challenge that calls the inherited spawnJockey helper with two entity types, a
 * count of 1 and a flag set to true.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_1299;
import net.minecraft.class_3222;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.framework.SpawnChallenge;

@ChallengeDefinition(
        id = "chicken_jockey",
        name = "CHICKEN JOCKEY!",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.INSTANT
)
public class ChickenJockeyChallenge extends SpawnChallenge {

    /**
     * This is the only per-player work, and no state is kept between calls.
     */
    @Override
    protected void spawn(class_3222 player) {
        // One chicken mount with a baby zombie rider.
        spawnJockey(player, class_1299.field_6132, class_1299.field_6051, 1, true);
    }
}
