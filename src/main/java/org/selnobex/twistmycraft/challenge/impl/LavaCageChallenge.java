/*
 * An instant server challenge that only configures CageChallenge, through its constructor, with a
 * block, a true flag and 3.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_2246;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.framework.CageChallenge;

/**
 * Shares the name "Look up" with the anvil cage; only the ids differ.
 */
@ChallengeDefinition(
        id = "lava_cage",
        name = "Look up",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.INSTANT
)
public class LavaCageChallenge extends CageChallenge {

    public LavaCageChallenge() {
        // Drop height 3 where the anvil cage uses 32.
        super(class_2246.field_10164, true, 3);
    }
}
