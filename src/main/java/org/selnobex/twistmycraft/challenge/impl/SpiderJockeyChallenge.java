/*
 * Spawns a mounted pair for the given player on the server, once per trigger, through
 * SpawnChallenge.spawnJockey. It passes the two entity types and the arguments 1 and false, and
 * leaves all placement to that helper.
 */
package org.selnobex.twistmycraft.challenge.impl;

import net.minecraft.class_1299;
import net.minecraft.class_3222;

import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.framework.SpawnChallenge;

@ChallengeDefinition(
        id = "spider_jockey",
        name = "Yuck, I hate spiders",
        mode = ChallengeMode.SERVER,
        timing = ChallengeTiming.INSTANT
)
public class SpiderJockeyChallenge extends SpawnChallenge {
    @Override
    protected void spawn(class_3222 player) {
        // One spider mount with an adult skeleton rider.
        this.spawnJockey(player, class_1299.field_6079, class_1299.field_6137, 1, false);
    }
}
