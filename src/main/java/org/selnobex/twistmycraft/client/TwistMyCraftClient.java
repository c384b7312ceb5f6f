package org.selnobex.twistmycraft.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.selnobex.twistmycraft.challenge.ChallengeRegistry;
import org.selnobex.twistmycraft.network.ModPackets;

/**
 * The Client Main entrypoint of the mod
 */
public class TwistMyCraftClient implements ClientModInitializer {

    /**
     * Runs the mod initializer on the client environment.
     */
    @Override
    public void onInitializeClient() {

        // Packet setup runs first, before the challenge registry and the client packet handlers
        // are initialised.
        ModPackets.init();

        ChallengeRegistry.init();

        ClientPackets.init();

        // Stream chat integrations from the saved config
        ClientChatBridge.reloadFromConfig();

        // On shutdown, challenge state is cleared and chat integrations are shut down.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            ClientChallengeState.resetAll();
            ClientChatBridge.shutdownAll();
        });

        // Challenge state is advanced at the start of every client tick.
        ClientTickEvents.START_CLIENT_TICK.register(ClientChallengeState::tick);
    }
}
