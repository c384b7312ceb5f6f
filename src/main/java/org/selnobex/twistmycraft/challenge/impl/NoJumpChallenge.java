/*
 * A client challenge timed at 120 seconds that only overrides preventJump and lockControls to
 * return true. Its lockControls override is shared with the inverted keys and mega invert
 * challenges.
 */
package org.selnobex.twistmycraft.challenge.impl;

import org.selnobex.twistmycraft.challenge.Challenge;
import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;

@ChallengeDefinition(
        id = "no_jump",
        name = "No Jumping",
        mode = ChallengeMode.CLIENT,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 120
)
public class NoJumpChallenge extends Challenge {

    @Override
    public boolean preventJump() {
        return true;
    }

    @Override
    public boolean lockControls() {
        return true;
    }
}
