/*
 * Checks how the client settles several live challenges at once: the newest wins FOV and the
 * screensaver window, the last with a shader wins the effect, the player's own settings are saved
 * once and restored, and the HUD has a set order. Two tests drive ClientChallengeState directly
 * with applySync and tick, without the server.
 */
package org.selnobex.twistmycraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.selnobex.twistmycraft.challenge.ViewportMask;
import org.selnobex.twistmycraft.client.ClientChallengeState;
import org.selnobex.twistmycraft.client.ClientChallengeState.SyncEntry;

class ClientRulesTest extends GameTest {
    @BeforeEach
    void startClient() {
        start(true);
    }

    private void trigger(String id) {
        line("/tmc challenge " + id);
        line("tick 2");
    }

    private int fov() {
        return game.client.field_1690.method_41808().method_41753();
    }

    @Test
    void newestChallengeWinsForFovAndTheLastWithAShaderWins() {
        trigger("quake_fov");
        trigger("upside_down");
        assertEquals(-70, fov());
        // Firing quake_fov again makes it the newest activation, so it beats upside_down.
        trigger("quake_fov");
        assertEquals(140, fov());

        trigger("red_screen");
        trigger("desaturate");
        assertEquals("twistmycraft:desaturate", game.client.field_1773.method_62906().toString());
        trigger("red_screen");
        assertEquals("twistmycraft:red", game.client.field_1773.method_62906().toString());
    }

    @Test
    void newestScreensaverWinsTheViewport() {
        ClientChallengeState.applySync(false, false, 0, 0, List.of(new SyncEntry(900, "screensaver", 900, 900)));
        for (int i = 0; i < 5; i++) {
            ClientChallengeState.tick(game.client);
            ClientChallengeState.getViewportMask(427, 240, 1f);
        }
        ViewportMask centred = new ViewportMask(107, 60, 213, 120);
        assertNotEquals(centred, ClientChallengeState.getViewportMask(427, 240, 1f));
        // Token 901 is a newer screensaver and its window starts centred: half of 427 by 240 is
        // 213 by 120, which leaves 107 and 60 at the edges.
        ClientChallengeState.applySync(false, false, 0, 0, List.of(new SyncEntry(900, "screensaver", 900, 900), new SyncEntry(901, "screensaver", 900, 900)));
        assertEquals(centred, ClientChallengeState.getViewportMask(427, 240, 1f));
    }

    @Test
    void playersOwnSettingsAreRememberedOnceAndRestored() {
        game.client.field_1690.method_41808().method_41748(90);
        game.client.method_1526().method_4667("de_de");
        trigger("quake_fov");
        trigger("upside_down");
        assertEquals(-90, fov());
        trigger("random_language");
        // The second switch must not save the first switched language as the player's, so stopping
        // brings back de_de; upside_down likewise negates the player's 90.
        trigger("random_language");
        assertNotEquals("de_de", game.client.method_1526().method_4669());
        line("/tmc stop");
        line("tick 2");
        assertEquals(90, fov());
        assertEquals("de_de", game.client.method_1526().method_4669());
    }

    @Test
    void hudListsLiveChallengesNewestFirstThenEndedInstantOnes() {
        trigger("slow");
        trigger("four_hearts");
        trigger("golems");
        trigger("barter");
        // Live challenges come first, newest first, then ended instant ones, also newest first.
        assertEquals(List.of("Max Health 4 Hearts", "Somebody say \"speed\"run?", "Let's barter!", "Here, have some iron"),
                ClientChallengeState.getDisplayEntries().stream().map(ClientChallengeState.DisplayEntry::name).toList());
    }

    @Test
    void aSyncThatDropsATokenStopsItAndUnknownIdsAreIgnored() {
        ClientChallengeState.applySync(false, false, 0, 0, List.of(new SyncEntry(900, "quake_fov", 600, 600), new SyncEntry(901, "nope", 600, 600)));
        ClientChallengeState.tick(game.client);
        assertEquals(140, fov());
        // Token 900 is missing from this sync, so quake_fov stops and FOV returns to 70, while the
        // unknown id "nope" stays ignored.
        ClientChallengeState.applySync(false, false, 0, 0, List.of(new SyncEntry(901, "nope", 600, 600)));
        ClientChallengeState.tick(game.client);
        assertEquals(70, fov());
    }
}
