/*
 * A client challenge timed at 120 seconds with no hooks of its own. It overrides two Challenge
 * flags to return true and leaves the acting to whatever reads them.
 */
package org.selnobex.twistmycraft.challenge.impl;

import org.selnobex.twistmycraft.challenge.Challenge;
import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;

@ChallengeDefinition(
        id = "inverted_keys",
        name = "Inverted Controls",
        mode = ChallengeMode.CLIENT,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 120
)
public class InvertedKeysChallenge extends Challenge {

    @Override
    public boolean invertMovement() {
        return true;
    }

    @Override
    public boolean lockControls() {
        return true;
    }
}
