/*
 * An instant server challenge that fills the 3 by 3 by 3 box running from the player's block up
 * two levels with one block state. It replaces only cells whose current state passes either of two
 * checks, and it writes the cells named feet and body after the loop.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.framework.SpawnChallenge;

@ChallengeDefinition(
        id = "cobweb_trap",
        name = "Cobweb Trap",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.INSTANT
)
public class CobwebTrapChallenge extends SpawnChallenge {

    @Override
    protected void spawn(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 base = player.method_24515();
        // With a player at (10, 64, 10) the box spans x and z from 9 to 11 and y from 64 to 66,
        // which is 27 cells.
        for (int x = -1; x <= 1; x++) {
            for (int y = 0; y <= 2; y++) {
                for (int z = -1; z <= 1; z++) {
                    class_2338 target = base.method_10069(x, y, z);
                    // Skips the center cell at y 0 and the one at y 1; the top center cell at y 2
                    // is still filled here.
                    if ((x == 0 && z == 0 && y == 0) || (x == 0 && z == 0 && y == 1)) {
                        continue;
                    }
                    class_2680 current = world.method_8320(target);
                    if (current.method_45474() || current.method_26215()) {
                        world.method_8501(target, class_2246.field_10343.method_9564());
                    }
                }
            }
        }
        // The cells named feet and body get the same check and block as the others, but only after
        // the loop has finished.
        class_2338 feet = base;
        class_2338 body = base.method_10084();
        if (world.method_8320(feet).method_45474() || world.method_8320(feet).method_26215()) {
            world.method_8501(feet, class_2246.field_10343.method_9564());
        }
        if (world.method_8320(body).method_45474() || world.method_8320(body).method_26215()) {
            world.method_8501(body, class_2246.field_10343.method_9564());
        }
    }
}
