package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_3222;
import net.minecraft.class_5134;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.framework.TimedServerChallenge;

/**
 * Timed server challenge; apply runs at start and revert after 120 seconds.
 */
@ChallengeDefinition(
        id = "four_hearts",
        name = "Max Health 4 Hearts",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 120
)
public class FourHeartsChallenge extends TimedServerChallenge {

    @Override
    protected void apply(class_3222 player) {
        // Players without this attribute are left untouched by apply and revert alike.
        if (player.method_5996(class_5134.field_23716) != null) {
            // Base of 8.0 is four hearts; current health is clamped to match since lowering the
            // cap alone may not.
            player.method_5996(class_5134.field_23716).method_6192(8.0);
            if (player.method_6032() > 8f) {
                player.method_6033(8f);
            }
        }
    }

    @Override
    protected void revert(class_3222 player) {
        if (player.method_5996(class_5134.field_23716) != null) {
            // Restores a base of 20.0, ten hearts, without regard to any earlier base value.
            player.method_5996(class_5134.field_23716).method_6192(20.0);
            if (player.method_6032() > 20f) {
                player.method_6033(20f);
            }
        }
    }
}
