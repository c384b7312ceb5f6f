// Stand-in program core, written for this project: starts the game as the client or the dedicated
// server does, ticks it, and takes the console lines of README.md (commands, suggest, tick, state,
// frame, key, click, type, options, modmenu, quit), printing what comes back.
package net.minecraft.server;

import com.mojang.brigadier.suggestion.Suggestion;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1132;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_429;
import net.minecraft.class_5134;

public class GameConsole {
    private static boolean mainInitialized;
    private static boolean clientInitialized;

    public final MinecraftServer server;
    public final class_310 client;
    public final class_3222 player;
    private final List<String> captured = new ArrayList<>();

    /** Entrypoints run once a JVM, as in one game; each new console starts a new server and client. */
    public GameConsole(boolean withClient) {
        server = withClient ? new class_1132(this::print) : new MinecraftServer(true, this::print);
        client = withClient ? new class_310((class_1132) server) : null;
        if (!mainInitialized) {
            mainInitialized = true;
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        }
        if (withClient && !clientInitialized) {
            clientInitialized = true;
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
        server.start();
        player = server.join("Player");
        if (client != null) {
            client.join(player);
        }
    }

    public static void runConsole(GameConsole console) throws Exception {
        Thread ticker = new Thread(() -> {
            while (true) {
                try {
                    // Sleeping 50 ms after each tick adds the tick's own time to the gap, so this
                    // runs a little under 20 ticks a second; the game times ticks against the
                    // clock and catches up when behind.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (console) {
                    console.tick();
                }
            }
        }, "Game ticks");
        ticker.setDaemon(true);
        ticker.start();
        console.print((console.client != null ? "Client" : "Dedicated server") + " started; type /<command>, suggest, tick, state, "
                + (console.client != null ? "frame, key, click, type, options, modmenu, " : "") + "quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.strip().equals("quit")) {
            console.line(line);
        }
        console.line("quit");
        ticker.interrupt();
    }

    private void print(String text) {
        System.out.println(text);
        synchronized (captured) {
            captured.add(text);
        }
    }

    /** Runs one console line and returns what it printed. */
    public synchronized List<String> line(String input) {
        synchronized (captured) {
            captured.clear();
        }
        try {
            run(input.stripLeading());
        } catch (RuntimeException e) {
            print("error: " + e);
        }
        synchronized (captured) {
            return new ArrayList<>(captured);
        }
    }

    private void run(String input) {
        String[] words = input.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "" -> {
            }
            case "tick" -> {
                int count = Integer.parseInt(rest.isEmpty() ? "1" : rest);
                for (int i = 0; i < count; i++) {
                    tick();
                }
            }
            case "suggest" -> {
                String command = rest.startsWith("/") ? rest.substring(1) : rest;
                var dispatcher = server.getCommandManager().getDispatcher();
                print("suggestions: " + dispatcher.getCompletionSuggestions(dispatcher.parse(command, source())).join().getList().stream()
                        .map(Suggestion::getText).collect(Collectors.joining(" ")));
            }
            case "state" -> state();
            case "quit" -> quit();
            default -> {
                if (client != null && clientLine(words[0], rest)) {
                    return;
                }
                if (input.startsWith("/") || client == null) {
                    server.getCommandManager().execute(source(), input.startsWith("/") ? input.substring(1) : input);
                } else {
                    print("Unknown console line: " + input + " (commands start with /)");
                }
            }
        }
    }

    /** Client-only lines; false when the word is none of them. */
    private boolean clientLine(String word, String rest) {
        String[] args = rest.split("\\s+");
        switch (word) {
            case "frame" -> {
                class_332 frame = client.render();
                frame.calls.forEach(this::print);
                print("world position matrix: " + client.field_1773.worldRenderer.lastPositionMatrix.toString().replace('\n', ' ').trim());
            }
            case "key" -> {
                int key = keyCode(args[0]);
                String action = args.length > 1 ? args[1] : "";
                if (!action.equals("up")) {
                    // Press is action 1 and release action 0, as GLFW reports them, but scancode
                    // and modifiers are always 0, so no Shift or Ctrl combination and no repeat
                    // (action 2) is ever sent.
                    client.field_1774.method_1466(client.method_22683().method_4490(), key, 0, 1, 0);
                }
                if (!action.equals("down")) {
                    client.field_1774.method_1466(client.method_22683().method_4490(), key, 0, 0, 0);
                }
            }
            case "click" -> {
                if (client.field_1755 == null || !client.field_1755.mouseClicked(Double.parseDouble(args[0]), Double.parseDouble(args[1]))) {
                    print("nothing to click there");
                }
            }
            case "type" -> {
                for (char c : rest.toCharArray()) {
                    if (client.field_1755 != null) {
                        client.field_1755.charTyped(c);
                    }
                }
            }
            case "options" -> client.method_1507(new class_429(client.field_1755, client.field_1690));
            case "modmenu" -> {
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    // Every modmenu entrypoint's config screen is opened in turn, with no mod
                    // list; Mod Menu itself lists the mods and opens one mod's screen on request.
                    client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
                }
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /** GLFW key codes of the names the console takes. */
    private static int keyCode(String name) {
        String key = name.toLowerCase();
        if (key.length() == 1 && key.charAt(0) >= 'a' && key.charAt(0) <= 'z') {
            return Character.toUpperCase(key.charAt(0));
        }
        if (key.matches("f([1-9]|1[0-2])")) {
            return 289 + Integer.parseInt(key.substring(1));
        }
        return switch (key) {
            case "space" -> 32;
            case "enter" -> 257;
            case "escape" -> 256;
            case "backspace" -> 259;
            default -> throw new IllegalArgumentException("unknown key " + name + " (letters, space, enter, escape, backspace, f1..f12)");
        };
    }

    private class_2168 source() {
        return new class_2168(server, client != null ? player : null, 4);
    }

    /** A tick: the server, then the client, then one frame, as the game loop runs them. */
    public synchronized void tick() {
        // Server and client tick one after the other on this thread, and exactly one frame follows
        // each tick; in the game the integrated server ticks on its own thread and the client
        // draws frames at their own rate.
        server.tick();
        if (client != null) {
            client.tick();
            client.render();
        }
    }

    private void quit() {
        if (client != null) {
            ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
            client.field_1690.method_1640();
        }
        server.stop();
        print("stopped");
    }

    private void state() {
        print(String.format("player %s at %.2f %.2f %.2f health %.1f/%.1f speed %.3f velocity %.2f %.2f %.2f xp %d", player.getName(),
                player.method_23317(), player.method_23318(), player.method_23321(), player.method_6032(), player.method_6063(),
                player.method_5996(class_5134.field_23719).getValue(), player.method_18798().x(), player.method_18798().y(),
                player.method_18798().z(), player.getExperience()));
        print("inventory: " + player.method_31548());
        player.getEquipment().forEach((slot, stack) -> print("equipment " + slot.name().toLowerCase() + ": " + stack));
        class_1937 world = server.getOverworld();
        for (class_1297 entity : world.getEntities()) {
            if (entity != player) {
                print("entity " + describe(entity));
            }
        }
        Map<String, Integer> blocks = new TreeMap<>();
        class_2338 at = player.method_24515();
        for (Map.Entry<class_2338, class_2680> changed : world.changedBlocks.entrySet()) {
            class_2338 pos = changed.getKey();
            if (Math.abs(pos.method_10263() - at.method_10263()) <= 16 && Math.abs(pos.method_10260() - at.method_10260()) <= 16) {
                blocks.merge(changed.getValue().method_26204().toString(), 1, Integer::sum);
            }
        }
        print("changed blocks within 16 (any height): " + (blocks.isEmpty() ? "none" : blocks.toString()));
        print("biome: " + world.getBiome(at) + ", packets sent to the player: " + player.field_13987.sentPackets.size());
        if (client != null) {
            print("screen: " + (client.field_1755 == null ? "none" : client.field_1755.getTitle().getString())
                    + ", fov " + client.field_1690.method_41808().method_41753()
                    + ", invertYMouse " + client.field_1690.method_42438().method_41753()
                    + ", language " + client.method_1526().method_4669() + " (resource reloads " + client.resourceReloads + ")"
                    + ", post effect " + client.field_1773.describePostEffect());
            print("input: " + client.field_1724.field_3913.field_54155 + ", movement " + client.field_1724.field_3913.getMovementVector().field_1343
                    + " " + client.field_1724.field_3913.getMovementVector().field_1342 + ", autoJumpEnabled " + client.field_1724.isAutoJumpEnabled()
                    + ", jump key pressed " + client.field_1690.field_1903.method_1434());
        }
    }

    private String describe(class_1297 entity) {
        StringBuilder text = new StringBuilder(String.format("%s at %.2f %.2f %.2f", entity.getType(), entity.method_23317(),
                entity.method_23318(), entity.method_23321()));
        if (entity instanceof class_1308 mob) {
            if (mob.getAngryAt() != null) {
                text.append(" angry at ").append(mob.getAngryAt().equals(player.method_5667()) ? player.getName() : mob.getAngryAt());
            }
            if (mob.getTarget() != null) {
                text.append(" target ").append(mob.getTarget() == player ? player.getName() : mob.getTarget().getType());
            }
            if (mob.isBaby()) {
                text.append(" baby");
            }
        }
        if (entity.getVehicle() != null) {
            text.append(" riding ").append(entity.getVehicle().getType());
        }
        if (entity instanceof class_1309 living) {
            living.getEffects().forEach(effect -> text.append(" effect ").append(effect.effect()));
            if (!living.method_6118(net.minecraft.class_1304.field_6173).method_7960()) {
                text.append(" holding ").append(living.method_6118(net.minecraft.class_1304.field_6173));
            }
        }
        return text.append(entity.describe()).toString();
    }
}
