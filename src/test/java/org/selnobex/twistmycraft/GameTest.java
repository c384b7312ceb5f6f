package org.selnobex.twistmycraft;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.server.GameConsole;

import org.junit.jupiter.api.AfterEach;

/**
 * Starts the game as the programs do and types console lines into it; quitting after each test
 * stops the server and client, which resets the mod's static state as a real quit does.
 */
public abstract class GameTest {
    protected GameConsole game;

    protected GameConsole start(boolean client) {
        game = new GameConsole(client);
        return game;
    }

    @AfterEach
    void quit() {
        // Null when a test has already quit on its own.
        if (game != null) {
            game.line("quit");
        }
    }

    protected List<String> line(String input) {
        return game.line(input);
    }

    protected class_2248 block(int x, int y, int z) {
        return game.server.getOverworld().method_8320(new class_2338(x, y, z)).method_26204();
    }

    protected List<class_1297> entities(String type) {
        // Pass a bare id such as "zombie". Only ids in the minecraft namespace match.
        return game.server.getOverworld().getEntities().stream().filter(e -> e.getType().toString().equals("minecraft:" + type)).toList();
    }
}
