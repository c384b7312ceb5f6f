/*
 * A client-side challenge timed at 120 seconds whose only override gives the ShaderChallenge base
 * a shader id in the minecraft namespace.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_2960;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeInstance;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.ShaderChallenge;

@ChallengeDefinition(
        id = "invert_color",
        name = "Inverted Colors",
        mode = ChallengeMode.CLIENT,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 120
)
public class InvertColorChallenge extends ShaderChallenge {

    @Override
    protected class_2960 getShaderId(ChallengeInstance instance) {
        // This is the same id MegaInvertChallenge returns, so both use one shader; the instance
        // argument is not read.
        return class_2960.method_60655("minecraft", "invert");
    }
}
