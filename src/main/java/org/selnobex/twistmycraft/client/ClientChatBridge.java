/*
 * Keeps one chat reader thread running for each configured stream source that has chat display
 * enabled. reloadFromConfig first builds the set of normalized keys it wants, then under LOCK
 * shuts down and drops readers whose keys are no longer wanted, and starts a new Twitch or YouTube
 * reader for each wanted source that lacks a live one. shutdownAll stops and forgets every reader.
 * RUNNING is only touched while LOCK is held.
 */
package org.selnobex.twistmycraft.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.selnobex.twistmycraft.client.stream.ClientTwitchChatClient;
import org.selnobex.twistmycraft.client.stream.ClientYouTubeChatClient;
import org.selnobex.twistmycraft.config.StreamerClientConfig;
import org.selnobex.twistmycraft.stream.StreamSourceKey;
import org.selnobex.twistmycraft.util.StoppableThread;

public final class ClientChatBridge {
    private static final Object LOCK = new Object();
    /**
     * Maps a normalized source key to its reader thread.
     */
    private static final Map<String, StoppableThread> RUNNING =new HashMap<>();

    private ClientChatBridge() {
    }

    public static void reloadFromConfig() {
        StreamerClientConfig cfg = StreamerClientConfig.load();

        Set<String> desired = new HashSet<>();
        for (StreamerClientConfig.Source s : cfg.sources) {
            if (s == null || !s.showChat) {
                continue;
            }
            // A null id is treated as empty, and blank ids are skipped.
            String id = s.id == null ? "" : s.id.trim();
            if (id.isBlank()) {
                continue;
            }
            // Any platform other than TWITCH gets a YouTube key here.
            String key = (s.platform == StreamerClientConfig.Platform.TWITCH)
                    ? StreamSourceKey.twitchKey(id)
                    : StreamSourceKey.youtubeKey(id);
            // The key is normalized so it matches the keys stored in RUNNING.
            desired.add(StreamSourceKey.normalizeKey(key));
        }

        synchronized (LOCK) {
            // Stop clients for sources that are no longer configured
            RUNNING.entrySet().removeIf(e -> {
                if (desired.contains(e.getKey())) {
                    return false;
                }
                e.getValue().shutdown();
                return true;
            });

            for (StreamerClientConfig.Source s : cfg.sources) {
                if (s == null || !s.showChat) {
                    continue;
                }
                String id = s.id == null ? "" : s.id.trim();
                if (id.isBlank()) {
                    continue;
                }

                String key = (s.platform == StreamerClientConfig.Platform.TWITCH)
                        ? StreamSourceKey.twitchKey(id)
                        : StreamSourceKey.youtubeKey(id);

                key = StreamSourceKey.normalizeKey(key);

                // A source whose reader is still alive keeps it; one that ended, say on a dropped
                // connection, is started again.
                if (RUNNING.containsKey(key) && RUNNING.get(key).isAlive()) {
                    continue;
                }

                // YouTube readers also get the API key from the config.
                StoppableThread client = switch (s.platform) {
                    case TWITCH -> new ClientTwitchChatClient(id);
                    case YOUTUBE -> new ClientYouTubeChatClient(id, cfg.youtubeApiKey);
                };

                // put replaces the entry of a reader that has ended. A second source with the same
                // key finds this thread alive and is skipped.
                RUNNING.put(key, client);
                client.start();

            }
        }
    }

    public static void shutdownAll() {
        // Every reader is asked to stop before the map is emptied, so none stays in RUNNING.
        synchronized (LOCK) {
            for (StoppableThread t : RUNNING.values()) {
                t.shutdown();
            }
            RUNNING.clear();
        }
    }
}
