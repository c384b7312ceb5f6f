package org.selnobex.twistmycraft.challenge.impl;

import org.selnobex.twistmycraft.challenge.Challenge;
import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;

/**
 * Server-side timed challenge lasting 60 seconds; it has no body here, since MixinLootTable swaps
 * the loot while it is active.
 */
@ChallengeDefinition(
        id = "random_drops",
        name = "Random Drops",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 60
)
public class RandomDropsChallenge extends Challenge {
}
