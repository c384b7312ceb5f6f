/*
 * An instant server challenge that rescales the given player's current velocity once, with no
 * later revert.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_3222;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.framework.SpawnChallenge;

@ChallengeDefinition(
        id = "negative_velocity",
        name = "Let's go the other way",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.INSTANT
)
public class NegativeVelocityChallenge extends SpawnChallenge {

    @Override
    protected void spawn(class_3222 player) {
        // The factors (-1, -0.2, -1) reverse horizontal motion and flip vertical motion at a
        // fifth, so (0.3, 0.5, 0) becomes (-0.3, -0.1, 0).
        player.method_18799(player.method_18798().method_18805(-1.0, -0.2, -1.0));
        player.field_6037 = true;
    }
}
