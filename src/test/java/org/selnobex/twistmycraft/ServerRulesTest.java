/*
 * Checks how ChallengeRegistry.random picks a challenge from an exclusion list and the previous
 * id, and that the sync and chat payload codecs round-trip and refuse a buffer that ends early.
 */
package org.selnobex.twistmycraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_2540;

import org.junit.jupiter.api.Test;
import org.selnobex.twistmycraft.challenge.ChallengeRegistry;
import org.selnobex.twistmycraft.network.payload.ChallengeSyncPayload;
import org.selnobex.twistmycraft.network.payload.ChatMessagePayload;

class ServerRulesTest {
    /**
     * Returns every registered id except the kept ones, for use as the exclusion list; init runs
     * first so ids() is filled before it is copied.
     */
    private static List<String> allBut(String... kept) {
        ChallengeRegistry.init();
        List<String> excluded = new ArrayList<>(ChallengeRegistry.ids());
        excluded.removeAll(List.of(kept));
        return excluded;
    }

    @Test
    void randomSkipsExcludedIdsAndTheLastOneWhileAnotherRemains() {
        Random random = new Random(7);
        // Everything is excluded, so nothing is left and the result is null.
        assertNull(ChallengeRegistry.random(random, ChallengeRegistry.ids(), null));
        // Slow is the previous id, but it is the only one left, so it is still picked.
        assertEquals("slow", ChallengeRegistry.random(random, allBut("slow"), "slow").getId());
        // Twenty draws with the seeded Random, so slow being skipped for nether every time is not
        // luck.
        for (int i = 0; i < 20; i++) {
            assertEquals("nether", ChallengeRegistry.random(random, allBut("slow", "nether"), "slow").getId());
        }
    }

    @Test
    void payloadCodecsRoundTripAndRefuseATruncatedBuffer() {
        // 1L << 40 is 1099511627776, which is past int range, so equality after decoding shows
        // that id is not cut to 32 bits.
        ChallengeSyncPayload sync = new ChallengeSyncPayload(true, false, 1200, 345, List.of(
                new ChallengeSyncPayload.Entry(1L << 40, "slow", 1800, 1799), new ChallengeSyncPayload.Entry(3, "sinkhole", 1, 1)));
        class_2540 buf = new class_2540();
        ChallengeSyncPayload.CODEC.encode(buf, sync);
        assertEquals(sync, ChallengeSyncPayload.CODEC.decode(buf));

        ChatMessagePayload chat = new ChatMessagePayload("Alice", "hi: there", 0xFF4500, true);
        buf = new class_2540();
        ChatMessagePayload.CODEC.encode(buf, chat);
        assertEquals(chat, ChatMessagePayload.CODEC.decode(buf));

        // Two entries announced, one sent.
        class_2540 truncated = new class_2540().method_52964(true).method_52964(false).method_10804(1200).method_10804(345).method_10804(2);
        truncated.method_10791(1).method_10814("slow").method_10804(1800).method_10804(1799);
        // A short buffer must throw instead of decoding fewer entries than it announced.
        assertThrows(RuntimeException.class, () -> ChallengeSyncPayload.CODEC.decode(truncated));
    }
}
