package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_2246;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.framework.CageChallenge;

/**
 * Instant server challenge; the cage behaviour comes from CageChallenge, this class only picks the
 * block and settings.
 */
@ChallengeDefinition(
        id = "anvil_cage",
        name = "Look up",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.INSTANT
)
public class AnvilCageChallenge extends CageChallenge {

    public AnvilCageChallenge() {
        // Block, hollow roof and drop height; the anvil falls from 32 blocks where the lava cage
        // uses 3.
        super(class_2246.field_10414, true, 32);
    }
}
