/*
 * Negates the player's field of view for 120 seconds. onClientStart first has the context remember
 * the current FOV, getFovOverride returns the negated input, and lockFov returns true.
 */
package org.selnobex.twistmycraft.challenge.impl;

import org.selnobex.twistmycraft.challenge.Challenge;
import org.selnobex.twistmycraft.challenge.ChallengeClientContext;
import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeInstance;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;

@ChallengeDefinition(
        id = "upside_down",
        name = "Upside Down",
        mode = ChallengeMode.CLIENT,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 120
)
public class UpsideDownChallenge extends Challenge {
    @Override
    public void onClientStart(ChallengeClientContext context, ChallengeInstance instance) {
        context.rememberFov();
    }

    @Override
    public Double getFovOverride(double originalFov, ChallengeInstance instance) {
        // Example: an original FOV of 70 becomes -70; the value is derived from the input, not
        // fixed.
        return -originalFov;
    }

    @Override
    public boolean lockFov() {
        return true;
    }
}
