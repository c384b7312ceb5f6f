/*
 * Slows players for 90 seconds by attaching a movement-speed modifier under the fixed identifier
 * SLOW_ID in apply and removing it by the same identifier in revert. Because the identifier is
 * shared, revert takes off exactly what apply added.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_1322;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.framework.TimedServerChallenge;

@ChallengeDefinition(
        id = "slow",
        name = "Somebody say \"speed\"run?",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 90
)
public class SlowChallenge extends TimedServerChallenge {
    private static final class_2960 SLOW_ID = class_2960.method_60655("twistmycraft", "slow");

    @Override
    protected void apply(class_3222 player) {
        // Players without this attribute are left unchanged, here and in revert.
        if (player.method_5996(class_5134.field_23719) == null) {
            return;
        }

        // The lookup by SLOW_ID keeps at most one such modifier, so repeated apply calls do not
        // stack the -0.08.
        if (player.method_5996(class_5134.field_23719).method_6199(SLOW_ID) == null) {
            // Adds -0.08 to the movement speed's base value.
            player.method_5996(class_5134.field_23719).method_26835(new class_1322(SLOW_ID, -0.08D, class_1322.class_1323.field_6328));
        }
    }

    @Override
    protected void revert(class_3222 player) {
        if (player.method_5996(class_5134.field_23719) != null) {
            player.method_5996(class_5134.field_23719).method_6200(SLOW_ID);
        }
    }
}
