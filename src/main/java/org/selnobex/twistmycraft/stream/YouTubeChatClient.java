/*
 * Polls a YouTube channel's live chat on its own thread and passes each new message's display text
 * to handleMessage. run first resolves the channel's active live chat id through YouTubeLiveLookup
 * and waits 20 seconds whenever none is found. It then polls every 3 seconds, and after a failed
 * poll it drops the chat id, waits 10 seconds and resolves it again. A seen set of message ids
 * keeps repeated results from running a command twice.
 */
package org.selnobex.twistmycraft.stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

public class YouTubeChatClient extends ChatCommandHandler {

    private final String channelId;
    private final String apiKey;

    /**
     * Message ids already handled for the current chat; it is emptied whenever a new chat id is
     * resolved.
     */
    private final Set<String> seen = new HashSet<>();
    /**
     * Null means no live chat is known and the next loop must look one up.
     */
    private String liveChatId;

    public YouTubeChatClient(String channelId, MinecraftServer server, String apiKey) {
        super(StreamSourceKey.youtubeKey(channelId), server);
        this.channelId = channelId == null ? "" : channelId.trim();
        this.apiKey = apiKey;
    }

    @Override
    public void run() {
        try {
            // sleepQuiet swallows interruption, so the loop ends only when isRunning() turns false
            // at the top of an iteration.
            while (isRunning()) {
                if (liveChatId == null) {
                    // An exception thrown by the lookup is not caught by the inner try; it reaches
                    // the outer catch and ends run, and StreamerManager replaces the dead thread
                    // on the next reload.
                    YouTubeLiveLookup.LiveChatInfo info = YouTubeLiveLookup.resolveLiveChat(channelId, apiKey);
                    if (info == null) {
                        sleepQuiet(20000);
                        continue;
                    }
                    liveChatId = info.liveChatId();
                    // With the set empty, every message in the first response for the new chat is
                    // treated as new.
                    seen.clear();
                }

                try {
                    poll();
                    sleepQuiet(3000);
                } catch (Exception ignored) {
                    // Clear chatId so we re-check if a new live stream exists.
                    liveChatId = null;
                    sleepQuiet(10000);
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Only called after resolveLiveChat succeeded, which requires a non-blank apiKey, so the trim
     * here has a key to work on.
     */
    private void poll() throws Exception {
        String encodedChat = URLEncoder.encode(liveChatId, StandardCharsets.UTF_8);
        String encodedKey = URLEncoder.encode(apiKey.trim(), StandardCharsets.UTF_8);
        URL url = new URL(
                System.getProperty("twistmycraft.youtubeApi", "https://www.googleapis.com/youtube/v3") + "/liveChat/messages"
                        + "?liveChatId=" + encodedChat
                        + "&part=snippet,authorDetails"
                        + "&maxResults=200"
                        + "&key=" + encodedKey
        );

        JsonObject root;
        try (InputStreamReader reader = new InputStreamReader(url.openStream())) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }

        JsonArray items = root.getAsJsonArray("items");
        // A response without an items array is treated as no new messages rather than a failure.
        if (items == null) return;

        for (int i = 0; i < items.size(); i++) {
            JsonObject obj = items.get(i).getAsJsonObject();
            String id = obj.get("id").getAsString();
            // Set.add returns false for an id already present, so messages repeated across polls
            // are skipped.
            if (!seen.add(id)) continue;

            JsonObject snippet = obj.getAsJsonObject("snippet");
            String msg = snippet.get("displayMessage").getAsString();
            handleMessage(msg);
        }
    }

    /**
     * Interruption cuts the sleep short without stopping the thread.
     */
    private void sleepQuiet(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {}
    }
}
