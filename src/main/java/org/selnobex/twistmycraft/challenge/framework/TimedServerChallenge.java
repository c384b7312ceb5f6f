/*
 * Calls apply for every player at start and again on each server tick, then calls revert for every
 * player at stop; revert does nothing unless overridden. The player list is read on each call, so
 * players who join during the challenge are reached on the next tick, and ServerChallengeManager
 * calls onServerTick even while paused.
 */
package org.selnobex.twistmycraft.challenge.framework;

import net.minecraft.class_3222;

import org.selnobex.twistmycraft.challenge.Challenge;
import org.selnobex.twistmycraft.challenge.ChallengeInstance;
import org.selnobex.twistmycraft.challenge.ChallengeServerContext;

public abstract class TimedServerChallenge extends Challenge {
    protected abstract void apply(class_3222 player);

    protected void revert(class_3222 player) {
    }

    @Override
    public final void onServerStart(ChallengeServerContext context, ChallengeInstance instance) {
        for (class_3222 player : context.getPlayers()) {
            apply(player);
        }
    }

    @Override
    public final void onServerTick(ChallengeServerContext context, ChallengeInstance instance) {
        for (class_3222 player : context.getPlayers()) {
            apply(player);
        }
    }

    @Override
    public final void onServerStop(ChallengeServerContext context, ChallengeInstance instance) {
        for (class_3222 player : context.getPlayers()) {
            revert(player);
        }
    }
}
