/*
 * An instant server challenge that hands the player to MidasTouchManager.applyMidasTouch. The
 * class holds no state and defines no revert, so any lasting effect has to come from that manager.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_3222;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.MidasTouchManager;
import org.selnobex.twistmycraft.challenge.framework.SpawnChallenge;

@ChallengeDefinition(
        id = "midas_touch",
        name = "Midas Touch",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.INSTANT
)
public class MidasTouchChallenge extends SpawnChallenge {

    @Override
    protected void spawn(class_3222 player) {
        MidasTouchManager.applyMidasTouch(player);
    }
}
