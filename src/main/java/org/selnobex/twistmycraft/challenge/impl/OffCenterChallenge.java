/*
 * A client challenge timed at 120 seconds whose one override makes offCenter return true; any
 * effect comes from the code that reads that flag.
 */
package org.selnobex.twistmycraft.challenge.impl;

import org.selnobex.twistmycraft.challenge.Challenge;
import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;

@ChallengeDefinition(
        id = "off_center",
        name = "Off Centered",
        mode = ChallengeMode.CLIENT,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 120
)
public class OffCenterChallenge extends Challenge {

    @Override
    public boolean offCenter() {
        return true;
    }
}
