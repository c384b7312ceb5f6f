// Stand-in for the dedicated server's main class: the server with one joined player, ticking 20
// times a second, with the console of GameConsole.
package net.minecraft.server;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        // Arguments are ignored here; the real server parses its options from them.
        GameConsole.runConsole(new GameConsole(false));
    }
}
