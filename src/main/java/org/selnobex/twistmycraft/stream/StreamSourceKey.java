/*
 * Builds, normalizes and splits the string keys that identify a stream source: "ttv-" plus a
 * lowercased Twitch channel, or "yt-" plus a YouTube channel id with its case kept. Both managers
 * and handlers compare keys only after normalizeKey, so equal sources compare equal.
 */
package org.selnobex.twistmycraft.stream;

public final class StreamSourceKey {
    private StreamSourceKey() {}

    public static String twitchKey(String channel) {
        // Null becomes an empty id, so twitchKey(null) returns "ttv-"; " MyChan " becomes
        // "ttv-mychan".
        String id = channel == null ? "" : channel.trim().toLowerCase();
        return "ttv-" + id;
    }

    public static String youtubeKey(String channelId) {
        String id = channelId == null ? "" : channelId.trim();
        return "yt-" + id;
    }

    public static String normalizeKey(String key) {
        if (key == null) return "";
        String trimmed = key.trim();
        if (trimmed.startsWith("ttv-")) {
            // Whitespace on both sides of the prefix is removed, so " ttv- Foo " becomes
            // "ttv-foo", while " yt- AbC " becomes "yt-AbC" because YouTube ids keep their case.
            return "ttv-" + trimmed.substring(4).trim().toLowerCase();
        }
        if (trimmed.startsWith("yt-")) {
            return "yt-" + trimmed.substring(3).trim();
        }
        return trimmed;
    }

    public static boolean isTwitch(String key) {
        return key != null && key.startsWith("ttv-");
    }

    public static boolean isYouTube(String key) {
        return key != null && key.startsWith("yt-");
    }

    /**
     * Strips the prefix but not whitespace, so callers should pass a normalized key. Keys with
     * neither prefix are returned unchanged.
     */
    public static String idPart(String key) {
        if (key == null) return "";
        if (isTwitch(key)) return key.substring(4);
        if (isYouTube(key)) return key.substring(3);
        return key;
    }
}
