/*
 * Finds the live chat id of a YouTube channel's current live broadcast with two Data API requests.
 * The first request searches the channel for one live video and takes its videoId. The second
 * reads that video's liveStreamingDetails for activeLiveChatId. It returns null when input is
 * blank or any step finds nothing, and network or parse errors are thrown to the caller.
 */
package org.selnobex.twistmycraft.stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class YouTubeLiveLookup {
    private YouTubeLiveLookup() {}

    /**
     * videoId is kept alongside the chat id, though YouTubeChatClient reads only liveChatId.
     */
    public record LiveChatInfo(String videoId, String liveChatId) {}

    public static LiveChatInfo resolveLiveChat(String channelId, String apiKey) throws Exception {
        // Blank input returns null before any request is made, so callers wait and retry rather
        // than fail.
        if (channelId == null || channelId.isBlank()) return null;
        if (apiKey == null || apiKey.isBlank()) return null;

        String encodedChannel = URLEncoder.encode(channelId.trim(), StandardCharsets.UTF_8);
        String encodedKey = URLEncoder.encode(apiKey.trim(), StandardCharsets.UTF_8);

        // The base URL can be replaced with the twistmycraft.youtubeApi system property;
        // maxResults=1 means only the first live video is considered.
        URL searchUrl = new URL(
                System.getProperty("twistmycraft.youtubeApi", "https://www.googleapis.com/youtube/v3") + "/search"
                        + "?part=id"
                        + "&eventType=live"
                        + "&type=video"
                        + "&maxResults=1"
                        + "&channelId=" + encodedChannel
                        + "&key=" + encodedKey
        );

        JsonObject searchRoot;
        try (InputStreamReader reader = new InputStreamReader(searchUrl.openStream())) {
            searchRoot = JsonParser.parseReader(reader).getAsJsonObject();
        }

        JsonArray searchItems = searchRoot.getAsJsonArray("items");
        // No live video for the channel yields null, and YouTubeChatClient then sleeps 20 seconds
        // before asking again.
        if (searchItems == null || searchItems.isEmpty()) return null;

        JsonObject idObj = searchItems.get(0).getAsJsonObject().getAsJsonObject("id");
        if (idObj == null || !idObj.has("videoId")) return null;
        String videoId = idObj.get("videoId").getAsString();
        if (videoId == null || videoId.isBlank()) return null;

        // The video id is encoded before it goes into the second request's query string, and the
        // key reuses the encoding done above.
        String encodedVideo = URLEncoder.encode(videoId, StandardCharsets.UTF_8);
        URL videoUrl = new URL(
                System.getProperty("twistmycraft.youtubeApi", "https://www.googleapis.com/youtube/v3") + "/videos"
                        + "?part=liveStreamingDetails"
                        + "&id=" + encodedVideo
                        + "&key=" + encodedKey
        );

        JsonObject videoRoot;
        try (InputStreamReader reader = new InputStreamReader(videoUrl.openStream())) {
            videoRoot = JsonParser.parseReader(reader).getAsJsonObject();
        }

        JsonArray videoItems = videoRoot.getAsJsonArray("items");
        if (videoItems == null || videoItems.isEmpty()) return null;

        JsonObject details = videoItems.get(0).getAsJsonObject().getAsJsonObject("liveStreamingDetails");
        // A video without an active chat id, for example one whose chat has ended, yields null the
        // same as no live video.
        if (details == null || !details.has("activeLiveChatId")) return null;
        String liveChatId = details.get("activeLiveChatId").getAsString();
        if (liveChatId == null || liveChatId.isBlank()) return null;

        return new LiveChatInfo(videoId, liveChatId);
    }
}
