/*
 * Starts each program as a player would, the client with its integrated server and the dedicated
 * server alone, and checks one command in each.
 */
package org.selnobex.twistmycraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2246;

import org.junit.jupiter.api.Test;
import org.selnobex.twistmycraft.client.IntroScreen;

class ProgramsTest extends GameTest {
    @Test
    void clientJoinsWithTheIntroScreenAndRunsACommand() {
        start(true);
        line("tick 1");
        assertInstanceOf(IntroScreen.class, game.client.field_1755);

        assertEquals(List.of("[chat] Challenge triggered: Sinkhole"), line("/tmc challenge sinkhole"));
        // Sinkhole leaves one block kind in the column at x 1, z -1 from y 64 down to -62, with
        // other kinds in the two bottom layers and at 2, 63, 0.
        for (int y = 64; y > -63; y--) {
            assertEquals(class_2246.field_10124, block(1, y, -1));
        }
        assertEquals(class_2246.field_10343, block(0, -63, 0));
        assertEquals(class_2246.field_9987, block(0, -64, 0));
        assertEquals(class_2246.field_10219, block(2, 63, 0));
        assertEquals(List.of("[chat] Unknown challenge: nope"), line("/tmc challenge nope"));
    }

    @Test
    void dedicatedServerWritesItsConfigAndTakesConsoleCommands() {
        start(false);
        // Starting the dedicated server writes this config before any command runs.
        assertTrue(Files.exists(Path.of("config", "twistmycraft_server.json")));
        assertNull(game.client);
        assertEquals(List.of("[chat] Challenge timer started."), line("tmc start"));
    }
}
