/*
 * A server challenge timed at 15 seconds that keeps a countdown in instance data under
 * "tick_delay" and spawns one entity near each player on every firing tick. Start sets the count
 * to 0, so the first tick fires.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

import org.selnobex.twistmycraft.challenge.Challenge;
import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeInstance;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeServerContext;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;

@ChallengeDefinition(
        id = "lightning_storm",
        name = "Lightning Storm",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 15
)
public class LightningStormChallenge extends Challenge {

    @Override
    public void onServerStart(ChallengeServerContext context, ChallengeInstance instance) {
        instance.putData("tick_delay", 0);
    }

    @Override
    public void onServerTick(ChallengeServerContext context, ChallengeInstance instance) {
        Integer tickDelay = instance.getData("tick_delay", Integer.class);
        // A missing value counts as 0 and fires, instead of failing on unboxing.
        int nextDelay = tickDelay == null ? 0 : tickDelay;
        if (nextDelay > 0) {
            instance.putData("tick_delay", nextDelay - 1);
            return;
        }
        for (class_3222 player : context.getPlayers()) {
            spawn(player);
        }
        // 99 waiting ticks plus the firing one make a period of 100, so ticks 0, 100, 200 and so
        // on fire if onServerTick runs each tick.
        instance.putData("tick_delay", 99);
    }

    private void spawn(class_3222 player) {
        class_3218 world = player.method_51469();
        // The bound of 13 minus 6 gives the offset: a draw of 0 gives -6, and a draw of 12 gives
        // +6.
        int offsetX = player.method_59922().method_43048(13) - 6;
        int offsetZ = player.method_59922().method_43048(13) - 6;
        // The y of the result comes from the heightmap lookup, not from the player's own y.
        class_2338 strikePos = world.method_8598(class_2902.class_2903.field_13197, player.method_24515().method_10069(offsetX, 0, offsetZ));
        class_1538 lightning = class_1299.field_6112.method_5883(world, class_3730.field_16461);
        // Skips only this player; the remaining players and the counter reset still go ahead.
        if (lightning == null) {
            return;
        }
        lightning.method_30634(strikePos.method_10263() + 0.5, strikePos.method_10264(), strikePos.method_10260() + 0.5);
        world.method_8649(lightning);
    }
}
