/*
 * An instant, server-side challenge with one hook: spawn receives one player and passes an entity
 * type and a count of 25 to the inherited spawnHostileEntities helper.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_1299;
import net.minecraft.class_3222;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.framework.SpawnChallenge;

/**
 * Instant timing, so no durationSeconds is set, unlike the timed challenges that give 120 or 15.
 */
@ChallengeDefinition(
        id = "angry_bees",
        name = "Angry Bees",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.INSTANT
)
public class AngryBeesChallenge extends SpawnChallenge {

    @Override
    protected void spawn(class_3222 player) {
        // Spawns 25 bees at the player through the shared hostile-spawn helper.
        spawnHostileEntities(player, class_1299.field_20346, 25);
    }
}
