/*
 * Keeps one chat-reading thread running per wanted stream source, keyed by normalized source key.
 * init hooks the server lifecycle so a started server triggers reload and a stopped one shuts
 * every thread down. reload builds the wanted key set from the server or client config, and apply
 * reconciles the running map against it under LOCK.
 */
package org.selnobex.twistmycraft.stream;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.MinecraftServer;

import org.selnobex.twistmycraft.config.StreamerClientConfig;
import org.selnobex.twistmycraft.config.StreamerServerConfig;
import org.selnobex.twistmycraft.util.StoppableThread;

public class StreamerManager {

    /**
     * Guards every read and write of RUNNING, since reload and stopAll can be called from
     * different threads.
     */
    private static final Object LOCK = new Object();

    /**
     * Maps each normalized source key to the thread reading it.
     */
    private static final Map<String, StoppableThread> RUNNING = new HashMap<>();

    /**
     * Must be called once at startup for any thread to be started or stopped automatically.
     */
    public static void init() {
        ServerLifecycleEvents.SERVER_STARTED.register(StreamerManager::onServerStarted);
        ServerLifecycleEvents.SERVER_STOPPED.register((MinecraftServer server) -> stopAll());
    }

    private static void onServerStarted(MinecraftServer server) {
        reload(server);
    }

    /**
     * Safe to call repeatedly: sources still wanted keep their running thread, and only added,
     * removed or ended ones change.
     */
    public static void reload(MinecraftServer server) {
        if (server == null) return;

        // Keys are normalized here so they match the keys the handlers compare against.
        Set<String> desired = new HashSet<>();

        if (server.method_3816()) {
            StreamerServerConfig cfg = StreamerServerConfig.load();

            // Turning streamer mode off stops everything immediately instead of reconciling an
            // empty set.
            if (!cfg.enableStreamerMode) {
                stopAll();
                return;
            }

            for (String key : cfg.commandSources) {
                desired.add(StreamSourceKey.normalizeKey(key));
            }

            apply(server, desired, cfg.youtubeApiKey);
        } else {
            // Uses the same source filtering as ChatCommandHandler.areCommandsEnabledNow: only
            // sources that allow commands and have a non-blank id are kept.
            StreamerClientConfig cfg = StreamerClientConfig.load();
            for (StreamerClientConfig.Source source : cfg.sources) {
                if (source == null || !source.allowCommands) continue;
                String id = source.id == null ? "" : source.id.trim();
                if (id.isBlank()) continue;
                String key = source.platform == StreamerClientConfig.Platform.TWITCH
                        ? StreamSourceKey.twitchKey(id)
                        : StreamSourceKey.youtubeKey(id);
                desired.add(StreamSourceKey.normalizeKey(key));
            }

            apply(server, desired, cfg.youtubeApiKey);
        }
    }

    /**
     * The youtubeApiKey reaches only newly started YouTube clients; a client that is still alive
     * keeps the key it was built with.
     */
    private static void apply(MinecraftServer server, Set<String> desired, String youtubeApiKey) {
        synchronized (LOCK) {
            // Stop removed clients
            RUNNING.entrySet().removeIf(e -> {
                // Threads whose key is no longer wanted are shut down and removed from the map in
                // the same pass.
                if (desired.contains(e.getKey())) return false;
                e.getValue().shutdown();
                return true;
            });

            // Start new clients
            for (String key : desired) {
                // An entry whose thread has died is replaced, which is how a client that ended on
                // an error comes back on the next reload.
                if (RUNNING.containsKey(key) && RUNNING.get(key).isAlive()) continue;

                StoppableThread client;
                if (StreamSourceKey.isTwitch(key)) {
                    client = new TwitchChatClient(StreamSourceKey.idPart(key), server);
                } else if (StreamSourceKey.isYouTube(key)) {
                    client = new YouTubeChatClient(StreamSourceKey.idPart(key), server, youtubeApiKey);
                } else {
                    // Keys with neither prefix never get a thread.
                    continue;
                }

                RUNNING.put(key, client);
                client.start();
            }
        }
    }

    /**
     * Shuts down every thread and empties the map, so a later reload starts all clients afresh.
     */
    private static void stopAll() {
        synchronized (LOCK) {
            for (StoppableThread t : RUNNING.values()) {
                t.shutdown();
            }
            RUNNING.clear();
        }
    }
}
