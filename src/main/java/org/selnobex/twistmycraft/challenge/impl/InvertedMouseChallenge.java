/*
 * A client challenge timed at 120 seconds. At client start it calls rememberInvertMouse on the
 * context, and for the run it reports true for forceInvertMouse and lockMouseOptions.
 */
package org.selnobex.twistmycraft.challenge.impl;

import org.selnobex.twistmycraft.challenge.Challenge;
import org.selnobex.twistmycraft.challenge.ChallengeClientContext;
import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeInstance;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;

@ChallengeDefinition(
        id = "inverted_mouse",
        name = "Inverted Mouse",
        mode = ChallengeMode.CLIENT,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 120
)
public class InvertedMouseChallenge extends Challenge {

    @Override
    public void onClientStart(ChallengeClientContext context, ChallengeInstance instance) {
        // This is the same call MegaInvertChallenge makes at its own start; nothing is undone in
        // this class.
        context.rememberInvertMouse();
    }

    @Override
    public boolean forceInvertMouse() {
        return true;
    }

    @Override
    public boolean lockMouseOptions() {
        return true;
    }
}
