/*
 * A client challenge timed at 120 seconds that combines what InvertedKeysChallenge,
 * InvertedMouseChallenge and InvertColorChallenge each do. It overrides the same four flags to
 * return true, makes the same start call and returns the same shader id.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_2960;

import org.selnobex.twistmycraft.challenge.ChallengeClientContext;
import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeInstance;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.ShaderChallenge;

@ChallengeDefinition(
        id = "mega_invert",
        name = "Why don't we invert everything",
        mode = ChallengeMode.CLIENT,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 120
)
public class MegaInvertChallenge extends ShaderChallenge {

    @Override
    public void onClientStart(ChallengeClientContext context, ChallengeInstance instance) {
        // This is the same call InvertedMouseChallenge makes at start.
        context.rememberInvertMouse();
    }

    @Override
    public boolean invertMovement() {
        return true;
    }

    @Override
    public boolean lockControls() {
        return true;
    }

    @Override
    public boolean forceInvertMouse() {
        return true;
    }

    @Override
    public boolean lockMouseOptions() {
        return true;
    }

    @Override
    protected class_2960 getShaderId(ChallengeInstance instance) {
        // Returns the minecraft:invert id, shared with InvertColorChallenge; the instance is not
        // read.
        return class_2960.method_60655("minecraft", "invert");
    }
}
