/*
 * Registers the client receivers for the two server payloads. A challenge sync is copied field by
 * field into SyncEntry records and passed to ClientChallengeState.applySync along with the
 * running, pause and interval values. A chat payload is added to ClientChatState with an empty
 * source key.
 */
package org.selnobex.twistmycraft.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.selnobex.twistmycraft.network.payload.ChallengeSyncPayload;
import org.selnobex.twistmycraft.network.payload.ChatMessagePayload;

public class ClientPackets {
    public static void init() {
        ClientPlayNetworking.registerGlobalReceiver(ChallengeSyncPayload.ID, (payload, context) -> {
            // Entries are copied in payload order, which sets the insertion order of new
            // challenges in ACTIVE.
            List<ClientChallengeState.SyncEntry> entries = new ArrayList<>(payload.entries().size());
            for (ChallengeSyncPayload.Entry entry : payload.entries()) {
                entries.add(new ClientChallengeState.SyncEntry(entry.token(), entry.id(), entry.totalTicks(), entry.remainingTicks()));
            }
            ClientChallengeState.applySync(payload.running(), payload.paused(), payload.intervalTicks(), payload.intervalRemainingTicks(), entries);
        });
        ClientPlayNetworking.registerGlobalReceiver(ChatMessagePayload.ID, (payload, context) -> {
            // Messages from the server carry an empty source key, unlike those read from stream
            // sources.
            ClientChatState.addMessage("", payload.name(), payload.message(), payload.color(), payload.isMod());
        });
    }
}
