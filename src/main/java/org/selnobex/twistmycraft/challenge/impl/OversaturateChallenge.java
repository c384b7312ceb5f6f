/*
 * Client-side timed challenge lasting 120 seconds that gives ShaderChallenge one fixed shader
 * identifier, built from the namespace "twistmycraft" and the path "oversaturate". The instance is
 * ignored, so every run applies the same shader and nothing is stored per instance.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_2960;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeInstance;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.ShaderChallenge;

@ChallengeDefinition(
        id = "oversaturate",
        name = "My eyes are bleeding",
        mode = ChallengeMode.CLIENT,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 120
)
public class OversaturateChallenge extends ShaderChallenge {
    @Override
    protected class_2960 getShaderId(ChallengeInstance instance) {
        return class_2960.method_60655("twistmycraft", "oversaturate");
    }
}
