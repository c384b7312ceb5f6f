/*
 * Client-side timed challenge that forces the field of view to 140 for 120 seconds. onClientStart
 * has the context remember the current FOV before the override takes effect, and lockFov returns
 * true for the whole run.
 */
package org.selnobex.twistmycraft.challenge.impl;

import org.selnobex.twistmycraft.challenge.Challenge;
import org.selnobex.twistmycraft.challenge.ChallengeClientContext;
import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeInstance;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;

@ChallengeDefinition(
        id = "quake_fov",
        name = "Quake Pro FOV",
        mode = ChallengeMode.CLIENT,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 120
)
public class QuakeFovChallenge extends Challenge {
    @Override
    public void onClientStart(ChallengeClientContext context, ChallengeInstance instance) {
        context.rememberFov();
    }

    /**
     * The original value is ignored: a player at 70 and a player at 110 both get 140.0.
     */
    @Override
    public Double getFovOverride(double originalFov, ChallengeInstance instance) {
        return 140.0D;
    }

    @Override
    public boolean lockFov() {
        return true;
    }
}
