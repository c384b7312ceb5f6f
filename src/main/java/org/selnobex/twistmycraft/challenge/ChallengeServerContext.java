package org.selnobex.twistmycraft.challenge;

import java.util.Collection;
import java.util.Random;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side services handed to challenge hooks.
 */
public interface ChallengeServerContext {
	MinecraftServer getServer();

	Collection<class_3222> getPlayers();

	Random getRandom();

	boolean hasActiveChallenge(String challengeId);
}
