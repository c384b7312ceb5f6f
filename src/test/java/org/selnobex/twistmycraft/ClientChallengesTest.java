/*
 * Runs the client with its integrated server through console lines and checks what each
 * client-side challenge does to options, input, rendering and the HUD, and that stopping or
 * quitting gives it back. Every test begins with the intro screen closed, fires challenges with
 * trigger and reads state through the small getters; stopAll ends them all at once.
 */
package org.selnobex.twistmycraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10185;
import net.minecraft.class_2960;
import net.minecraft.class_339;
import net.minecraft.class_364;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.selnobex.twistmycraft.client.IntroScreen;
import org.selnobex.twistmycraft.client.config.StreamerConfigScreen;

/** Each client job in the client program: the server syncs, the client applies it. */
class ClientChallengesTest extends GameTest {
    @BeforeEach
    void startClient() {
        // The intro screen appears on the first tick, as ProgramsTest checks, and enter closes it.
        start(true);
        line("tick 1");
        line("key enter");
    }

    private void trigger(String id) {
        // Every check here comes after these two ticks; ClientRulesTest shows a synced challenge
        // taking hold on a client tick.
        assertTrue(line("/tmc challenge " + id).get(0).startsWith("[chat] Challenge triggered: "));
        line("tick 2");
    }

    private void stopAll() {
        // Stop sends a sync with no entries, as ServerJobsTest checks, which ends every challenge
        // on the client.
        line("/tmc stop");
        line("tick 2");
    }

    private int fov() {
        return game.client.field_1690.method_41808().method_41753();
    }

    private boolean invertMouse() {
        return game.client.field_1690.method_42438().method_41753();
    }

    private String postEffect() {
        class_2960 id = game.client.field_1773.method_62906();
        return id == null ? null : id.toString();
    }

    private class_10185 input() {
        return game.client.field_1724.field_3913.field_54155;
    }

    @Test
    void hudShowsTheIntervalBarAndEachChallengeWithADrainingBar() {
        // An interval of 2 fires after 40 ticks in ServerJobsTest, so 100 means 2000 ticks; the
        // 1902 ticks run below stay under that, and slow is the only challenge listed.
        line("/gamerule challengeInterval 100");
        line("/tmc start");
        line("tick 1000");
        assertTrue(line("frame").contains("fill 0 0 427 4 #33000000"));
        trigger("slow");
        line("tick 900");
        List<String> frame = line("frame");
        // While the timer runs, the first challenge name sits at y 16; after /tmc stop, golems is
        // drawn at y 8.
        assertTrue(frame.contains("text \"Somebody say\" 8,16 x1 #FFFFFFFF"), frame.toString());
        assertTrue(frame.contains("fill 8 38 77 40 #FFFFFFFF"), frame.toString());
        line("/tmc stop");
        trigger("golems");
        assertTrue(line("frame").contains("text \"Here, have some iron\" 8,8 x1 #FFFFFFFF"));
        // Golems ends on the server after one tick, yet the HUD keeps its name: it is still drawn
        // 100 ticks after the command and gone one tick later.
        line("tick 98");
        assertTrue(line("frame").contains("text \"Here, have some iron\" 8,8 x1 #FFFFFFFF"));
        line("tick 1");
        List<String> after = line("frame");
        assertFalse(after.contains("text \"Here, have some iron\" 8,8 x1 #FFFFFFFF"));
        assertFalse(after.contains("fill 0 0 427 4 #33000000"));
    }

    @Test
    void shaderChallengesLoadTheirPostEffectWhichF4CannotTurnOff() {
        // Map.of has no fixed order, which does not matter because each round stops everything and
        // checks that no effect is left.
        Map<String, String> effects = Map.of("desaturate", "twistmycraft:desaturate", "invert_color", "minecraft:invert",
                "mosaic", "twistmycraft:mosaic", "oversaturate", "twistmycraft:oversaturate", "red_screen", "twistmycraft:red");
        effects.forEach((id, effect) -> {
            trigger(id);
            assertEquals(effect, postEffect());
            line("key f4");
            assertEquals(effect, game.client.field_1773.describePostEffect());
            stopAll();
            assertNull(postEffect());
        });
    }

    @Test
    void randomShaderRollsAnotherEffectEveryHundredTicks() {
        trigger("random_shader");
        String first = postEffect();
        // With the trigger's 2 ticks, the effect holds for 100 ticks after the command and differs
        // after 102, so a reroll must never land on the current effect.
        line("tick 98");
        assertEquals(first, postEffect());
        line("tick 2");
        assertNotEquals(first, postEffect());
    }

    @Test
    void invertedKeysSwapForwardAndBack() {
        trigger("inverted_keys");
        // W is never released. While inverted it sets comp_3160, clears comp_3159 and gives
        // field_1342 of -1; after the stop the same held key sets comp_3159 again.
        line("key w down");
        line("tick 1");
        assertTrue(input().comp_3160());
        assertFalse(input().comp_3159());
        assertEquals(-1f, game.client.field_1724.field_3913.getMovementVector().field_1342);
        stopAll();
        assertTrue(input().comp_3159());
    }

    @Test
    void invertedMouseForcesInversionWhileActive() {
        trigger("inverted_mouse");
        assertTrue(invertMouse());
        stopAll();
        assertFalse(invertMouse());
    }

    @Test
    void megaInvertInvertsColoursKeysAndMouseAtOnce() {
        trigger("mega_invert");
        // One trigger brings all three at once: held A gives comp_3162 and field_1343 of -1,
        // alongside the invert effect and mouse inversion.
        line("key a down");
        line("tick 1");
        assertEquals("minecraft:invert", postEffect());
        assertTrue(invertMouse());
        assertTrue(input().comp_3162());
        assertEquals(-1f, game.client.field_1724.field_3913.getMovementVector().field_1343);
    }

    @Test
    void noJumpSwallowsTheJumpKeyAndAutoJump() {
        trigger("no_jump");
        line("key space down");
        line("tick 1");
        // Space is held, yet the binding is not pressed, no jump reaches the input and auto-jump
        // is off; after the stop the still-held key jumps.
        assertFalse(game.client.field_1690.field_1903.method_1434());
        assertFalse(input().comp_3163());
        assertFalse(game.client.field_1724.isAutoJumpEnabled());
        stopAll();
        line("key space down");
        line("tick 1");
        assertTrue(input().comp_3163());
    }

    @Test
    void offCenterAndStretchedTransformTheWorldPositionMatrix() {
        trigger("off_center");
        line("frame");
        // In this matrix m30 is the x translation and m00 the x scale: off_center shifts x by -1
        // unscaled, stretched doubles x without shifting.
        assertEquals(-1f, game.client.field_1773.worldRenderer.lastPositionMatrix.m30());
        assertEquals(1f, game.client.field_1773.worldRenderer.lastPositionMatrix.m00());
        stopAll();
        trigger("stretched");
        line("frame");
        assertEquals(2f, game.client.field_1773.worldRenderer.lastPositionMatrix.m00());
        assertEquals(0f, game.client.field_1773.worldRenderer.lastPositionMatrix.m30());
    }

    @Test
    void fovChallengesOverrideTheFovAndGiveItBack() {
        trigger("quake_fov");
        assertEquals(140, fov());
        stopAll();
        assertEquals(70, fov());
        // upside_down gives the negative of the player's value, as ClientRulesTest also shows with
        // 90.
        trigger("upside_down");
        assertEquals(-70, fov());
        stopAll();
        assertEquals(70, fov());
    }

    @Test
    void randomLanguageSwitchesAndRestoresTheLanguage() {
        trigger("random_language");
        assertNotEquals("en_us", game.client.method_1526().method_4669());
        assertEquals(1, game.client.resourceReloads);
        stopAll();
        assertEquals("en_us", game.client.method_1526().method_4669());
    }

    @Test
    void screensaverMasksAllButAHalfSizeWindowThatMovesEachTick() {
        trigger("screensaver");
        List<String> frame = line("frame");
        // The frame's last call is left out; the four before it are opaque black bands around the
        // window, and the third starts at x 0.
        List<String> bands = frame.subList(frame.size() - 5, frame.size() - 1);
        assertTrue(bands.stream().allMatch(call -> call.startsWith("fill ") && call.endsWith(" #FF000000")), bands.toString());
        assertTrue(bands.get(2).matches("fill 0 \\d+ \\d+ \\d+ #FF000000"));
        line("tick 1");
        List<String> next = line("frame");
        assertNotEquals(bands, next.subList(next.size() - 5, next.size() - 1));
        line("tick 200");
        // Split as fill, x1, y1, x2, y2, colour, index 3 is the left band's right end, the
        // window's left edge; a 213-wide window fits 427 only with that edge from 0 to 214.
        String[] side = line("frame").stream().filter(c -> c.startsWith("fill 0 ") && c.endsWith("#FF000000")).toList().get(2).split(" ");
        int left = Integer.parseInt(side[3]);
        assertTrue(left >= 0 && left <= 427 - 213, "window left edge " + left);
    }

    @Test
    void optionsScreenOffersStreamerAndLocksWhatChallengesControl() {
        trigger("inverted_keys");
        trigger("inverted_mouse");
        trigger("random_language");
        trigger("quake_fov");
        line("options");
        // With these four challenges live, every widget but Done and Streamer must be inactive.
        for (class_364 child : game.client.field_1755.method_25396()) {
            String text = ((class_339) child).method_25369().getString();
            assertEquals(text.equals("Done") || text.equals("Streamer"), ((class_339) child).field_22763, text);
        }
        line("click 50 10");
        assertInstanceOf(StreamerConfigScreen.class, game.client.field_1755);
    }

    @Test
    void optionsWrittenDuringAnOverrideKeepThePlayersValues() throws IOException {
        trigger("quake_fov");
        trigger("inverted_mouse");
        line("options");
        // This click writes options.txt, which must hold the player's 70 and false even while the
        // live values stay at 140 and inverted.
        line("click 213 220");
        assertEquals("fov:70\ninvertYMouse:false\nlang:en_us\n", Files.readString(Path.of("options.txt")));
        assertEquals(140, fov());
        assertTrue(invertMouse());
    }

    @Test
    void introScreenClosesOnEnterOrAfter240TicksButNotOnEscape() {
        game.client.method_1507(new IntroScreen());
        line("key escape");
        assertInstanceOf(IntroScreen.class, game.client.field_1755);
        line("key enter");
        assertNull(game.client.field_1755);
        game.client.method_1507(new IntroScreen());
        line("tick 239");
        assertInstanceOf(IntroScreen.class, game.client.field_1755);
        line("tick 1");
        assertNull(game.client.field_1755);
    }

    @Test
    void quittingUndoesEveryOverride() {
        trigger("quake_fov");
        trigger("mega_invert");
        trigger("random_language");
        line("quit");
        assertEquals(70, fov());
        assertFalse(invertMouse());
        assertEquals("en_us", game.client.method_1526().method_4669());
        assertNull(postEffect());
        // Cleared so GameTest's after-test quit does not send a second quit.
        game = null;
    }
}
