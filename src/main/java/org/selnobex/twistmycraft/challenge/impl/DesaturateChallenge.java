/*
 * A client-side challenge timed at 120 seconds whose only override hands the ShaderChallenge base
 * a shader id in this mod's own namespace.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_2960;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeInstance;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.ShaderChallenge;

@ChallengeDefinition(
        id = "desaturate",
        name = "Ewww where's the color",
        mode = ChallengeMode.CLIENT,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 120
)
public class DesaturateChallenge extends ShaderChallenge {

    @Override
    protected class_2960 getShaderId(ChallengeInstance instance) {
        // The instance argument is ignored, so each run returns the same id.
        return class_2960.method_60655("twistmycraft", "desaturate");
    }
}
