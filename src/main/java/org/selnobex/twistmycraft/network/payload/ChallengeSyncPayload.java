/*
 * Custom network payload that carries a challenge state: running and paused flags, an interval
 * length with the ticks left in it, and a list of entries. Each entry has a token, an id, and
 * total and remaining ticks. CODEC writes the four header values, then the entry count, then each
 * entry's four fields in order, and the decoder reads them back in exactly that order. Any new
 * field must be added at the same position on both sides. method_56479 returns the shared ID,
 * built under the twistmycraft namespace.
 */
package org.selnobex.twistmycraft.network.payload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record ChallengeSyncPayload(
        boolean running,
        boolean paused,
        int intervalTicks,
        int intervalRemainingTicks,
        List<Entry> entries
) implements class_8710 {
    public static final class_9154<ChallengeSyncPayload> ID =
            new class_9154<>(class_2960.method_60655("twistmycraft", "challenge_sync"));

    public static final class_9139<class_2540, ChallengeSyncPayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                buf.method_52964(payload.running);
                buf.method_52964(payload.paused);
                buf.method_10804(payload.intervalTicks);
                buf.method_10804(payload.intervalRemainingTicks);
                // The count written here tells the decoder how many entries to read, so it must
                // match the number the loop below writes.
                buf.method_10804(payload.entries.size());
                for (Entry entry : payload.entries) {
                    buf.method_10791(entry.token);
                    buf.method_10814(entry.id);
                    buf.method_10804(entry.totalTicks);
                    buf.method_10804(entry.remainingTicks);
                }
            },
            buf -> {
                // Reads mirror the writes above one for one: two booleans, two header ints, the
                // count, then four values per entry.
                boolean running = buf.readBoolean();
                boolean paused = buf.readBoolean();
                int intervalTicks = buf.method_10816();
                int intervalRemainingTicks = buf.method_10816();
                int count = buf.method_10816();
                // Preallocation is capped by the bytes left in the buffer. A corrupt count of
                // 1,000,000 with 40 readable bytes reserves room for only 40, and a negative count
                // gives capacity 0 and a loop that runs zero times.
                List<Entry> entries = new ArrayList<>(Math.max(0, Math.min(count, buf.readableBytes())));
                for (int i = 0; i < count; i++) {
                    entries.add(new Entry(
                            buf.method_10792(),
                            buf.method_19772(),
                            buf.method_10816(),
                            buf.method_10816()
                    ));
                }
                return new ChallengeSyncPayload(running, paused, intervalTicks, intervalRemainingTicks, entries);
            }
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public record Entry(long token, String id, int totalTicks, int remainingTicks) {}
}
