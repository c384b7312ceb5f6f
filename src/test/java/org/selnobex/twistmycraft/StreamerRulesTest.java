/*
 * Checks the streamer rules that need no running game: normalising source keys, loading the client
 * and server JSON configs, and the chat overlay's cap and fade. The configs are real files under
 * config in the working directory, and both are deleted after each test. ClientChatState.messages
 * is static, so the overlay test clears it at both ends.
 */
package org.selnobex.twistmycraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.selnobex.twistmycraft.client.ClientChatState;
import org.selnobex.twistmycraft.config.StreamerClientConfig;
import org.selnobex.twistmycraft.config.StreamerClientConfig.Platform;
import org.selnobex.twistmycraft.config.StreamerServerConfig;
import org.selnobex.twistmycraft.stream.StreamSourceKey;

class StreamerRulesTest {
    private static final Path CONFIG = Path.of("config");

    @AfterEach
    void removeConfigs() throws IOException {
        Files.deleteIfExists(CONFIG.resolve("twistmycraft_client.json"));
        Files.deleteIfExists(CONFIG.resolve("twistmycraft_server.json"));
    }

    @Test
    void sourceKeysLowerCaseTwitchButKeepYouTubeIds() {
        // Both trim, but only Twitch lowercases, so Foo becomes foo while UCAb keeps its case.
        assertEquals("ttv-foo", StreamSourceKey.twitchKey(" Foo "));
        assertEquals("yt-UCAb", StreamSourceKey.youtubeKey(" UCAb "));
        // The spaces before the prefix and after it both go.
        assertEquals("ttv-foo", StreamSourceKey.normalizeKey(" ttv- Foo "));
        assertEquals("yt-UCAb", StreamSourceKey.normalizeKey("yt-UCAb "));
        // Without a known prefix the text comes back as it is, and null is simply not Twitch.
        assertEquals("other", StreamSourceKey.idPart("other"));
        assertFalse(StreamSourceKey.isTwitch(null));
    }

    @Test
    void configsDropNullsAndBlankIdsAndNormaliseTheRest() throws IOException {
        Files.createDirectories(CONFIG);
        Files.writeString(CONFIG.resolve("twistmycraft_client.json"), "{\"youtubeApiKey\": null, \"sources\": [null, {\"platform\": null, \"id\": \" Foo \"},"
                + " {\"platform\": \"YOUTUBE\", \"id\": \"  \"}, {\"platform\": \"YOUTUBE\", \"id\": \" UCx \", \"allowCommands\": true}]}");
        // The null entry and the blank YouTube id are dropped, while the entry with a null
        // platform survives and is looked up below as Twitch.
        StreamerClientConfig client = StreamerClientConfig.load();
        assertEquals("", client.youtubeApiKey);
        assertEquals(List.of("foo", "UCx"), client.sources.stream().map(source -> source.id).toList());
        // Twitch lookups ignore case, but the YouTube lookup with ucx misses UCx.
        assertTrue(client.shouldShowChat(Platform.TWITCH, "FOO"));
        assertFalse(client.shouldAllowCommandsInSingleplayer(Platform.TWITCH, "foo"));
        assertTrue(client.shouldAllowCommandsInSingleplayer(Platform.YOUTUBE, "UCx"));
        assertFalse(client.shouldShowChat(Platform.YOUTUBE, "ucx"));
        // The trimmed, lowercased id finds the existing source, so no second one is added.
        assertSame(client.sources.get(0), client.getOrCreate(Platform.TWITCH, " FOO"));

        Files.writeString(CONFIG.resolve("twistmycraft_server.json"), "{\"commandSources\": [\" ttv-Bar\", null, \" \", \"yt-UCy\"]}");
        // Full keys are normalised, and null and blank entries are dropped.
        assertEquals(List.of("ttv-bar", "yt-UCy"), StreamerServerConfig.load().commandSources);
        // An empty file still loads, with streamer mode off.
        Files.writeString(CONFIG.resolve("twistmycraft_server.json"), "");
        assertFalse(StreamerServerConfig.load().enableStreamerMode);
    }

    @Test
    void chatOverlayKeepsFifteenMessagesThatFadeOutAfterFifteenSeconds() {
        ClientChatState.messages.clear();
        // Sixteen adds against a cap of fifteen drop message 0.
        for (int i = 0; i < 16; i++) {
            ClientChatState.addMessage("ttv-x", "user", "message " + i, 0xFFFFFF, false);
        }
        assertEquals(15, ClientChatState.messages.size());
        assertEquals("message 1", ClientChatState.messages.get(0).message());

        long now = System.currentTimeMillis();
        // The last field is the creation time in milliseconds; at 14550 ms old the alpha is about
        // half.
        ClientChatState.ChatMessage fading = new ClientChatState.ChatMessage("", "a", "b", 0, false, now - 14550);
        assertEquals(0.5f, ClientChatState.alpha(fading), 0.02f);
        ClientChatState.messages.clear();
        ClientChatState.messages.add(fading);
        // At exactly 15000 ms old this message is culled, while the 14550 ms one stays.
        ClientChatState.messages.add(new ClientChatState.ChatMessage("", "a", "old", 0, false, now - 15000));
        ClientChatState.tickCull();
        assertEquals(List.of(fading), ClientChatState.messages);
        ClientChatState.messages.clear();
    }
}
