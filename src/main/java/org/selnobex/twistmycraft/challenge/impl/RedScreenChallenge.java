/*
 * Client-side timed challenge lasting 120 seconds that gives ShaderChallenge a fixed shader
 * identifier with namespace "twistmycraft" and path "red". The instance is ignored, so every run
 * applies the same shader.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_2960;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeInstance;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.ShaderChallenge;

@ChallengeDefinition(
        id = "red_screen",
        name = "Hope you like red!",
        mode = ChallengeMode.CLIENT,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 120
)
public class RedScreenChallenge extends ShaderChallenge {
    @Override
    protected class_2960 getShaderId(ChallengeInstance instance) {
        return class_2960.method_60655("twistmycraft", "red");
    }
}
