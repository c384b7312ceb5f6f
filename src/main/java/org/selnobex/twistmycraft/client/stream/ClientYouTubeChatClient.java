/*
 * Polls the YouTube Data API live-chat messages endpoint for one channel and passes each new
 * message to ClientChatState. run first finds the channel's current live chat through
 * YouTubeLiveLookup and retries every 20 seconds while none is found. Once a chat is found it
 * polls every 3 seconds. Message ids are kept in the seen set so that a message returned by
 * several polls is passed on once; the set is cleared whenever a new chat id is found. A failed
 * poll drops the chat id and waits 10 seconds before looking the chat up again.
 */
package org.selnobex.twistmycraft.client.stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_310;

import org.selnobex.twistmycraft.client.ClientChatState;
import org.selnobex.twistmycraft.stream.StreamSourceKey;
import org.selnobex.twistmycraft.stream.YouTubeLiveLookup;
import org.selnobex.twistmycraft.util.StoppableThread;

public class ClientYouTubeChatClient extends StoppableThread {
    private final String channelId;
    private final String apiKey;
    private final String sourceKey;
    /**
     * Ids already passed on for the current liveChatId; only this thread reads or changes it.
     */
    private final Set<String> seen = new HashSet<>();
    /**
     * Null until a chat is found and again after a failed poll; pollOnce requires it to be set.
     */
    private String liveChatId;

    public ClientYouTubeChatClient(String channelId, String apiKey) {
        super("TwistMyCraft-YouTube-" + channelId);
        this.channelId = channelId == null ? "" : channelId.trim();
        this.apiKey = apiKey == null ? "" : apiKey.trim();
        this.sourceKey = StreamSourceKey.youtubeKey(this.channelId);
    }

    @Override
    public void run() {
        // Both values are required; the constructor turns null into empty, so these checks also
        // cover missing values.
        if (channelId.isBlank() || apiKey.isBlank()) {
            return;
        }

        try {
            while (isRunning()) {
                if (liveChatId == null) {
                    YouTubeLiveLookup.LiveChatInfo info = YouTubeLiveLookup.resolveLiveChat(channelId, apiKey);
                    if (info == null) {
                        sleepQuiet(20000);
                        continue;
                    }
                    liveChatId = info.liveChatId();
                    seen.clear();
                }

                try {
                    pollOnce();
                } catch (Exception ignored) {
                    // Any failure in the request or in parsing clears the chat id, so the next
                    // pass looks up the live chat again.
                    liveChatId = null;
                    sleepQuiet(10000);
                    continue;
                }

                sleepQuiet(3000);
            }
        } catch (Exception ignored) {
        }
    }

    private void pollOnce() throws Exception {
        String encodedChat = URLEncoder.encode(liveChatId, StandardCharsets.UTF_8);
        String encodedKey = URLEncoder.encode(apiKey, StandardCharsets.UTF_8);

        // The base URL can be overridden with a system property; the request asks for the snippet
        // and authorDetails parts read below, up to 200 messages per call.
        URL url = new URL(System.getProperty("twistmycraft.youtubeApi", "https://www.googleapis.com/youtube/v3") + "/liveChat/messages?liveChatId=" + encodedChat +
                "&part=snippet,authorDetails&maxResults=200&key=" + encodedKey);

        JsonObject root;
        try (InputStreamReader reader = new InputStreamReader(url.openStream())) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }
        JsonArray items = root.getAsJsonArray("items");
        if (items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            JsonObject obj = items.get(i).getAsJsonObject();
            String id = obj.get("id").getAsString();
            // Set.add returns false for an id already present, so a message repeated in a later
            // response is skipped.
            if (!seen.add(id)) {
                continue;
            }

            JsonObject snippet = obj.getAsJsonObject("snippet");
            JsonObject author = obj.getAsJsonObject("authorDetails");
            String msg = snippet.get("displayMessage").getAsString();
            String name = author.get("displayName").getAsString();
            boolean isMod = author.get("isChatModerator").getAsBoolean() || author.get("isChatOwner").getAsBoolean();

            // The colour depends only on moderator status: chat moderators and the owner get
            // 0x5555FF, everyone else 0xAAAAAA.
            int color = isMod ? 0x5555FF : 0xAAAAAA;
            class_310.method_1551().execute(() -> ClientChatState.addMessage(sourceKey, name, msg, color, isMod));
        }
    }

    /**
     * An interrupt ends the sleep early; the loop in run then checks isRunning again.
     */
    private void sleepQuiet(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }
}
