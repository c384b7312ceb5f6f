/*
 * An instant server challenge that hands the player to NetherWorldManager.apply. The class keeps
 * no state and has no revert, so what happens to the player is decided there.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_3222;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.NetherWorldManager;
import org.selnobex.twistmycraft.challenge.framework.SpawnChallenge;

@ChallengeDefinition(
        id = "nether",
        name = "Here, have some Nether",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.INSTANT
)
public class NetherChallenge extends SpawnChallenge {

    @Override
    protected void spawn(class_3222 player) {
        NetherWorldManager.apply(player);
    }
}
