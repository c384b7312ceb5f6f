/*
 * A server challenge timed at 120 seconds. On each server tick it finds the entities in a box
 * around each player, emits a burst of particles at each one and calls method_31472 on it;
 * shouldVanish filters which entities count.
 */
package org.selnobex.twistmycraft.challenge.impl;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1510;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.selnobex.twistmycraft.challenge.Challenge;
import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeInstance;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeServerContext;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;

@ChallengeDefinition(
        id = "mob_vanish",
        name = "Now You See Me",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 120
)
public class MobVanishChallenge extends Challenge {

    @Override
    public void onServerTick(ChallengeServerContext context, ChallengeInstance instance) {
        // Runs for every player on every tick with no cooldown, unlike the countdown in the
        // lightning challenge.
        for (class_3222 player : context.getPlayers()) {
            clearMobs(player);
        }
    }

    private void clearMobs(class_3222 player) {
        class_3218 world = player.method_51469();
        // The player's box grows by 2.5 on each side, so a box 0.6 wide becomes 5.6 wide.
        class_238 area = player.method_5829().method_1009(2.5, 2.5, 2.5);
        List<class_1297> entities = world.method_8333(player, area, this::shouldVanish);
        for (class_1297 entity : entities) {
            // The particles are emitted before method_31472 is called, while the entity's position
            // is still read from it.
            world.method_65096(class_2398.field_11251, entity.method_23317(), entity.method_23323(0.5), entity.method_23321(), 12, 0.25, 0.35, 0.25, 0.01);
            entity.method_31472();
        }
    }

    private boolean shouldVanish(class_1297 entity) {
        // Players and the ender dragon are never removed.
        return !(entity instanceof class_1657) && !(entity instanceof class_1510);
    }
}
