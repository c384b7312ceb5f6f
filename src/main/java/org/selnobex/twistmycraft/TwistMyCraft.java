/*
 * Registers the challengeInterval integer game rule and, at mod initialization, sets up
 * networking, both configs, the challenge registry, the server challenge manager and the streamer
 * manager, in that fixed order.
 */
package org.selnobex.twistmycraft;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.minecraft.class_1928;

import org.selnobex.twistmycraft.challenge.ChallengeRegistry;
import org.selnobex.twistmycraft.challenge.ServerChallengeManager;
import org.selnobex.twistmycraft.config.StreamerClientConfig;
import org.selnobex.twistmycraft.config.StreamerServerConfig;
import org.selnobex.twistmycraft.network.ModPackets;
import org.selnobex.twistmycraft.stream.StreamerManager;

public class TwistMyCraft implements ModInitializer {
	/**
	 * Integer rule with a default of 60 and an accepted range of 1 to 86400. It is registered by
	 * the static initializer, so it exists as soon as this class is loaded.
	 */
	public static final class_1928.class_4313<class_1928.class_4312> CHALLENGE_INTERVAL = GameRuleRegistry.register(
			"challengeInterval",
			class_1928.class_5198.field_24100,
			GameRuleFactory.createIntRule(60, 1, 86400)
	);

	@Override
	public void onInitialize() {
		// Runs once at mod load. The registry is filled before the server challenge manager and
		// the streamer manager are initialized.
		ModPackets.init();
		StreamerClientConfig.load();
		StreamerServerConfig.load();
		ChallengeRegistry.init();
		ServerChallengeManager.init();
		StreamerManager.init();
	}

}
