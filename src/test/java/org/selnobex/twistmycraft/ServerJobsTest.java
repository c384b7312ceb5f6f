/*
 * Drives the /tmc commands, the interval gamerule and the challenge timer on the dedicated server,
 * and reads the outcome from the sync payloads sent to the joined player. startWatched swaps the
 * player's packet sink for one that decodes each payload into syncs; fired turns that list into
 * activations by token, and remaining reads the newest sync through last.
 */
package org.selnobex.twistmycraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2168;

import org.junit.jupiter.api.Test;
import org.selnobex.twistmycraft.challenge.ChallengeRegistry;
import org.selnobex.twistmycraft.network.payload.ChallengeSyncPayload;

/**
 * The /tmc commands and the timer, on the dedicated server, reading the sync payloads the server
 * sends to the joined player.
 */
class ServerJobsTest extends GameTest {
    private final List<ChallengeSyncPayload> syncs = new ArrayList<>();

    private void startWatched() {
        start(false);
        // Only tests that call this record syncs; a plain start leaves the list empty.
        game.player.field_13987.client = (id, buf) -> syncs.add(ChallengeSyncPayload.CODEC.decode(buf));
    }

    /** Challenge ids in the order their tokens first appeared. */
    private List<String> fired() {
        Map<Long, String> fired = new LinkedHashMap<>();
        // putIfAbsent keeps the first id per token, so an activation seen in many syncs counts
        // once, while a re-activation with a new token counts again.
        syncs.forEach(sync -> sync.entries().forEach(entry -> fired.putIfAbsent(entry.token(), entry.id())));
        return new ArrayList<>(fired.values());
    }

    private int remaining(String id) {
        // Throws when the newest sync has no entry with that id.
        return last().entries().stream().filter(entry -> entry.id().equals(id)).findFirst().orElseThrow().remainingTicks();
    }

    private ChallengeSyncPayload last() {
        return syncs.get(syncs.size() - 1);
    }

    @Test
    void timerFiresEachIntervalHoldsWhilePausedAndStops() {
        startWatched();
        assertEquals(List.of("[chat] Gamerule challengeInterval is now set to: 2"), line("gamerule challengeInterval 2"));
        line("tmc start");
        // An interval of 2 is 40 ticks: nothing by tick 39, the first pick at 40 and the second at
        // 80, which must differ from the first.
        line("tick 39");
        assertEquals(0, fired().size());
        line("tick 1");
        assertEquals(1, fired().size());
        line("tick 40");
        assertEquals(2, fired().size());
        assertNotEquals(fired().get(0), fired().get(1));

        line("tmc challenge slow");
        assertEquals(List.of("[chat] Challenge timer paused."), line("tmc pause"));
        // Paused for 100 ticks, the timer picks nothing and slow holds at 1800; the third firing
        // is the manual slow.
        line("tick 100");
        assertEquals(3, fired().size());
        assertTrue(last().paused());
        assertEquals(1800, remaining("slow"));
        line("tmc resume");
        // After resume, 40 ticks bring the fourth firing and take slow down to 1760.
        line("tick 40");
        assertEquals(4, fired().size());
        assertEquals(1760, remaining("slow"));

        assertEquals(List.of("[chat] Challenge timer stopped."), line("tmc stop"));
        assertTrue(last().entries().isEmpty());
        assertFalse(last().running());
    }

    @Test
    void intervalRuleKeepsToItsBounds() {
        start(false);
        // Values are clamped into the range 1 to 86400.
        assertEquals(List.of("[chat] Gamerule challengeInterval is now set to: 1"), line("gamerule challengeInterval 0"));
        assertEquals(List.of("[chat] Gamerule challengeInterval is now set to: 86400"), line("gamerule challengeInterval 90000"));
        assertEquals(List.of("[chat] Gamerule challengeInterval is currently set to: 86400"), line("gamerule challengeInterval"));
    }

    @Test
    void challengeCommandTriggersByIdOrRandomlyAndRefusesUnknownIds() {
        startWatched();
        assertEquals(List.of("[chat] Unknown challenge: nope"), line("tmc challenge nope"));
        // A player below operator level may not trigger one.
        game.server.getCommandManager().execute(new class_2168(game.server, game.player, 0), "tmc challenge slow");
        assertEquals(0, fired().size());
        assertEquals(List.of("[chat] Challenge triggered: Somebody say \"speed\"run?"), line("tmc challenge slow"));
        assertTrue(line("tmc challenge random").get(0).startsWith("[chat] Challenge triggered: "));
        assertEquals(2, fired().size());
        assertNotEquals("slow", fired().get(1));

        List<String> suggestions = new ArrayList<>(ChallengeRegistry.ids());
        suggestions.add("random");
        suggestions.sort(null);
        // Suggestions are every registry id plus random, sorted together.
        assertEquals(List.of("suggestions: " + String.join(" ", suggestions)), line("suggest tmc challenge "));
        assertEquals(List.of("[chat] Streamer config reloaded."), line("tmc reloadstreamercfg"));
    }

    @Test
    void instantChallengesLiveOneTickAndTimedOnesTheirDuration() {
        startWatched();
        line("tmc challenge golems");
        assertEquals(List.of("golems"), last().entries().stream().map(ChallengeSyncPayload.Entry::id).toList());
        line("tick 1");
        assertTrue(last().entries().isEmpty());

        line("tmc challenge lightning_storm");
        line("tick 299");
        // lightning_storm totals 300 ticks: one remains after 299 and the entry is gone after 300.
        assertEquals(1, last().entries().get(0).remainingTicks());
        assertEquals(300, last().entries().get(0).totalTicks());
        line("tick 1");
        assertTrue(last().entries().isEmpty());
    }

    @Test
    void secondActivationReplacesTheFirst() {
        startWatched();
        line("tmc challenge slow");
        line("tick 100");
        line("tmc challenge slow");
        // A second slow replaces the first: one entry, a new token, remaining back to 1800, and
        // the speed modifier stays at -0.08 instead of adding up.
        assertEquals(1, last().entries().size());
        assertEquals(2, fired().size());
        assertEquals(1800, remaining("slow"));
        assertEquals(-0.08, game.player.method_5996(net.minecraft.class_5134.field_23719).method_6199(
                net.minecraft.class_2960.method_60655("twistmycraft", "slow")).value());
    }
}
