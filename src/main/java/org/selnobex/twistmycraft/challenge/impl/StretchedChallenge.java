/*
 * Client-side timed challenge lasting 120 seconds whose only behavior is returning true from
 * stretched(). Whatever reads that flag applies the effect, so this class holds no state.
 */
package org.selnobex.twistmycraft.challenge.impl;

import org.selnobex.twistmycraft.challenge.Challenge;
import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;

@ChallengeDefinition(
        id = "stretched",
        name = "Stretched",
        mode = ChallengeMode.CLIENT,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 120
)
public class StretchedChallenge extends Challenge {
    @Override
    public boolean stretched() {
        return true;
    }
}
