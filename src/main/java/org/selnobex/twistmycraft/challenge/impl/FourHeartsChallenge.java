package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_1322;
import net.minecraft.class_2960;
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
    private static final class_2960 FOUR_HEARTS_ID = class_2960.method_60655("twistmycraft", "four_hearts");

    @Override
    protected void apply(class_3222 player) {
        // Players without this attribute are left untouched by apply and revert alike.
        if (player.method_5996(class_5134.field_23716) != null) {
            // -12.0 on the base of 20.0 is four hearts. A temporary modifier is not saved with the
            // player, so one who leaves before the revert comes back with ten. Current health is
            // clamped to match since lowering the cap alone may not.
            if (player.method_5996(class_5134.field_23716).method_6199(FOUR_HEARTS_ID) == null) {
                player.method_5996(class_5134.field_23716).method_26835(new class_1322(FOUR_HEARTS_ID, -12.0D, class_1322.class_1323.field_6328));
            }
            if (player.method_6032() > 8f) {
                player.method_6033(8f);
            }
        }
    }

    @Override
    protected void revert(class_3222 player) {
        if (player.method_5996(class_5134.field_23716) != null) {
            // Removed by id, so the base value is left as it was.
            player.method_5996(class_5134.field_23716).method_6200(FOUR_HEARTS_ID);
            if (player.method_6032() > 20f) {
                player.method_6033(20f);
            }
        }
    }
}
