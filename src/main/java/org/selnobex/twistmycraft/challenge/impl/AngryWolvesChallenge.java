/*
 * An instant, server-side challenge built like the bee one. It differs only in the entity type and
 * in the count of 10 that it passes to spawnHostileEntities for the given player.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_1299;
import net.minecraft.class_3222;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.framework.SpawnChallenge;

@ChallengeDefinition(
        id = "angry_wolves",
        name = "Angry Wolves",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.INSTANT
)
public class AngryWolvesChallenge extends SpawnChallenge {

    /**
     * This class holds no loop over players; each call covers only the one player it is given.
     */
    @Override
    protected void spawn(class_3222 player) {
        // Ten wolves, hostile from spawn, via the same helper the bee challenge uses.
        spawnHostileEntities(player, class_1299.field_6055, 10);
    }
}
