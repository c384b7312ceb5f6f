package org.selnobex.twistmycraft.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import org.selnobex.twistmycraft.network.payload.ChallengeSyncPayload;
import org.selnobex.twistmycraft.network.payload.ChatMessagePayload;

public final class ModPackets {
    private static boolean initialized;

    private ModPackets() {
    }

    /**
     * Idempotent like ChallengeRegistry.init: in singleplayer both entrypoints call it, and a
     * payload type may be registered only once.
     */
    public static void init() {
        if (initialized) {
            return;
        }
        // The flag is set before registering, so a call that throws partway is not retried by a
        // later init.
        initialized = true;
        PayloadTypeRegistry.playS2C().register(ChallengeSyncPayload.ID, ChallengeSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ChatMessagePayload.ID, ChatMessagePayload.CODEC);
    }
}
