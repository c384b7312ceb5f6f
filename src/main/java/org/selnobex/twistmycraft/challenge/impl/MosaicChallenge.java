/*
 * A client challenge timed at 120 seconds whose only override gives the ShaderChallenge base the
 * shader id "mosaic" in this mod's namespace.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_2960;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeInstance;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.ShaderChallenge;

@ChallengeDefinition(
        id = "mosaic",
        name = "Low resolution",
        mode = ChallengeMode.CLIENT,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 120
)
public class MosaicChallenge extends ShaderChallenge {

    @Override
    protected class_2960 getShaderId(ChallengeInstance instance) {
        // The instance is not read, so each run returns the same id.
        return class_2960.method_60655("twistmycraft", "mosaic");
    }
}
