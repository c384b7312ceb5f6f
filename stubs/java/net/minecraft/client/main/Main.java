// Stand-in for the client's main class: the client with its integrated server and Player joined,
// ticking 20 times a second, with the console of GameConsole.
package net.minecraft.client.main;

import net.minecraft.server.GameConsole;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        // Launch arguments are ignored, unlike the game's main class, which parses them.
        GameConsole.runConsole(new GameConsole(true));
    }
}
