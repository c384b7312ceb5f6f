/*
 * An instant server challenge whose spawn hook hands the player and the number 5 to the inherited
 * barter helper, without spawning anything in this class itself.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_3222;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.framework.SpawnChallenge;

@ChallengeDefinition(
        id = "barter",
        name = "Let's barter!",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.INSTANT
)
public class BarterChallenge extends SpawnChallenge {

    @Override
    protected void spawn(class_3222 player) {
        barter(player, 5);
    }
}
