/*
 * Holds the 15 most recent chat messages with their creation time, drops each after 15 seconds,
 * and computes an opacity that fades a message in over its first 120 ms and out over its last 900
 * ms.
 */
package org.selnobex.twistmycraft.client;

import java.util.ArrayList;
import java.util.List;

public class ClientChatState {
    /**
     * Oldest message first; addMessage appends and tickCull removes.
     */
    public static final List<ChatMessage> messages = new ArrayList<>();
    private static final int MAX_MESSAGES = 15;

    private static final long LIFETIME_MS = 15000L;
    private static final long FADE_OUT_MS = 900L;
    private static final long POP_IN_MS = 120L;

    public static void addMessage(String sourceKey, String name, String message, int color, boolean isMod) {
        // At the limit of 15, the oldest message is dropped before the new one is added.
        if (messages.size() >= MAX_MESSAGES) {
            messages.remove(0);
        }
        messages.add(new ChatMessage(sourceKey, name, message, color, isMod, System.currentTimeMillis()));
    }

    public static void tickCull() {
        long now = System.currentTimeMillis();
        // A message is removed once it is 15000 ms old or older.
        messages.removeIf(m -> (now - m.createdAtMs()) >= LIFETIME_MS);
    }

    /**
     * For example, an age of 60 ms gives 60/120 = 0.5. The fade starts at 15000 - 900 = 14100 ms,
     * so an age of 14550 ms gives t = 0.5 and an alpha of 0.5. An age of zero or less gives 0.
     */
    public static float alpha(ChatMessage m) {
        long now = System.currentTimeMillis();
        long age = now - m.createdAtMs();
        if (age <= 0L) {
            return 0f;
        }

        float a = 1f;

        if (age < POP_IN_MS) {
            a *= (age / (float) POP_IN_MS);
        }

        long fadeStart = LIFETIME_MS - FADE_OUT_MS;
        if (age > fadeStart) {
            float t = (age - fadeStart) / (float) FADE_OUT_MS;
            if (t < 0f) {
                t = 0f;
            }
            if (t > 1f) {
                t = 1f;
            }
            a *= (1f - t);
        }

        if (a < 0f) {
            a = 0f;
        }
        if (a > 1f) {
            a = 1f;
        }
        return a;
    }

    public record ChatMessage(String sourceKey, String name, String message, int color, boolean isMod, long createdAtMs) {}
}
