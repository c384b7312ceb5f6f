/*
 * Instantly digs a 3 by 3 shaft under the player on the server. For each of the nine columns
 * around the player's block, it sets every block from the player's Y down to cobwebY to
 * field_10124, then puts field_10343 at cobwebY.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.framework.SpawnChallenge;

@ChallengeDefinition(
        id = "sinkhole",
        name = "Sinkhole",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.INSTANT
)
public class SinkholeChallenge extends SpawnChallenge {
    @Override
    protected void spawn(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 center = player.method_24515();
        int cobwebY = world.method_31607() + 1;

        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                int startY = center.method_10264();

                // Example: standing at Y 64 with cobwebY at -63 replaces 128 blocks per column.
                // The lowest of these is overwritten just below, so that write must come after
                // this loop.
                for (int y = startY; y >= cobwebY; y--) {
                    class_2338 target = new class_2338(center.method_10263() + x, y, center.method_10260() + z);
                    world.method_8501(target, class_2246.field_10124.method_9564());
                }

                class_2338 cobwebPos = new class_2338(center.method_10263() + x, cobwebY, center.method_10260() + z);
                world.method_8501(cobwebPos, class_2246.field_10343.method_9564());
            }
        }
    }
}
