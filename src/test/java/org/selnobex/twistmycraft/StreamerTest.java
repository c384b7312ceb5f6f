/*
 * Runs the streamer features end to end in a game started through GameTest, with Twitch and
 * YouTube chat served by ChatStandIn on local ports. Before each test a fresh chat server starts
 * and system properties point the mod at it. After each test both config files are removed. Most
 * tests write a client config, start the game, and send chat. They then use await to tick until a
 * message has arrived or taken effect, and inspect the HUD frame, ClientChatState or the player.
 */
package org.selnobex.twistmycraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.selnobex.twistmycraft.client.ClientChatBridge;
import org.selnobex.twistmycraft.client.ClientChatState;

import standin.chat.ChatStandIn;

/** The streamer jobs against the chat stand-ins on local ports. */
class StreamerTest extends GameTest {
    private static final Path CLIENT_CONFIG = Path.of("config", "twistmycraft_client.json");
    private static final Path SERVER_CONFIG = Path.of("config", "twistmycraft_server.json");
    private ChatStandIn chat;

    @BeforeEach
    void startChat() throws IOException {
        // The properties take the ports the server reports after it starts, so the restart in
        // dropChat also moves the mod to the new ones.
        chat = ChatStandIn.start(0, 0, "test-key");
        System.setProperty("twistmycraft.twitchIrc", "127.0.0.1:" + chat.twitchPort());
        System.setProperty("twistmycraft.youtubeApi", "http://127.0.0.1:" + chat.youtubePort());
        Files.createDirectories(CLIENT_CONFIG.getParent());
        // Clearing here also empties the overlay after dropChat, since dropChat calls this method
        // again.
        ClientChatState.messages.clear();
    }

    @AfterEach
    void stopChat() throws IOException {
        chat.close();
        Files.deleteIfExists(CLIENT_CONFIG);
        Files.deleteIfExists(SERVER_CONFIG);
    }

    /** The chat server drops every connection and comes back on new ports. */
    private void dropChat() throws IOException {
        chat.close();
        startChat();
    }

    /** Ticks the game until the condition holds, for at most ten seconds; asks it once a try. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // 200 tries of one tick plus a 50 ms sleep make the ten seconds. The condition is asked
        // before each tick, so a condition that already holds ticks nothing; fail ends the test if
        // it never holds.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            line("tick 1");
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** Sends once the channel's readers have joined. */
    private void twitch(int readers, String user, String color, boolean mod, String text) throws InterruptedException {
        // A call that reports a different count is repeated on the next try, and the first call
        // that reports readers ends the wait.
        await(() -> chat.twitchMessage("streamer", user, color, mod, text) == readers);
    }

    /** Starts the client on this config; its chat readers start as the client entrypoint starts them. */
    private void startClient(String sources) throws IOException {
        // The key test-key matches the one the chat server was started with in startChat.
        Files.writeString(CLIENT_CONFIG, "{\"youtubeApiKey\": \"test-key\", \"sources\": [" + sources + "]}");
        start(true);
        ClientChatBridge.reloadFromConfig();
    }

    /**
     * A frame comes back as drawn lines, such as text and texture entries with position and
     * colour, which the asserts search for.
     */
    private List<String> hud() {
        return line("frame");
    }

    @Test
    void configScreenEditsSourcesAndDoneSavesThemNormalised() throws Exception {
        start(true);
        line("tick 1");
        line("key enter");
        line("modmenu");
        line("click 30 190");
        line("click 160 190");
        line("click 160 190");
        line("click 160 190");
        line("frame");
        // The clicks and typing below must end in the JSON asserted after Done: Twitch StreamerGuy
        // with commands on, YouTube UCkeep with commands off, and the key my-key.
        line("click 50 70");
        line("type StreamerGuy");
        line("click 250 70");
        line("click 50 114");
        line("type UCkeep");
        line("click 320 92");
        line("click 50 30");
        line("type my-key");
        game.client.field_1755.init(game.client, 427, 240);
        // The six-character key my-key is drawn as six asterisks, not in clear.
        assertTrue(hud().contains("text \"******\" 24,30 x1 #FFE0E0E0"));
        line("click 300 190");
        assertEquals(null, game.client.field_1755);
        // No reload is called after Done, yet a message to streamerguy must reach two readers.
        await(() -> chat.twitchMessage("streamerguy", "viewer", null, false, "hi") == 2);
        // Whitespace is stripped so the comparison ignores formatting; StreamerGuy is stored
        // lowercased while UCkeep keeps its case.
        String saved = Files.readString(CLIENT_CONFIG).replaceAll("\\s", "");
        assertEquals("{\"youtubeApiKey\":\"my-key\",\"sources\":[{\"platform\":\"TWITCH\",\"id\":\"streamerguy\",\"showChat\":true,"
                + "\"allowCommands\":true},{\"platform\":\"YOUTUBE\",\"id\":\"UCkeep\",\"showChat\":true,\"allowCommands\":false}]}", saved);

        line("modmenu");
        line("click 30 190");
        line("frame");
        line("click 50 30");
        line("type changed");
        // Escape leaves the file as it was, so the typed key changed is not saved.
        line("key escape");
        assertEquals(saved, Files.readString(CLIENT_CONFIG).replaceAll("\\s", ""));
    }

    @Test
    void twitchChatShowsOnTheHudWithNameColourModBadgeAndIcon() throws Exception {
        // The id is configured as Streamer with a capital, yet messages to channel streamer reach
        // one reader.
        startClient("{\"platform\": \"TWITCH\", \"id\": \"Streamer\"}");
        twitch(1, "alice", "#FF4500", true, "hello there");
        await(() -> ClientChatState.messages.size() == 1);
        Thread.sleep(200);
        List<String> frame = hud();
        // The tag colour #FF4500 is drawn with full alpha as #FFFF4500. From left to right come
        // the icon at x 223, the [M] badge at 236, the name at 260 and the white text at 302.
        assertTrue(frame.contains("text \"alice\" 260,60 x1 #FFFF4500"), frame.toString());
        assertTrue(frame.contains("text \"[M] \" 236,60 x1 #FF00FF00"), frame.toString());
        assertTrue(frame.contains("texture twistmycraft:textures/hud/twitch.png 223,59 10x10 found"), frame.toString());
        assertTrue(frame.contains("text \"hello there\" 302,60 x1 #FFFFFFFF"), frame.toString());
    }

    @Test
    void twitchTagsGiveWhiteWithoutAColourAndModForTheBroadcaster() throws Exception {
        startClient("{\"platform\": \"TWITCH\", \"id\": \"streamer\"}");
        twitch(1, "viewer", null, false, "first");
        twitch(1, "streamer", "#00FF7F", false, "second");
        await(() -> ClientChatState.messages.size() == 2);
        // A message without a colour tag gets white 0xFFFFFF. The second sender has the channel's
        // own name, so it counts as mod although its mod flag is false.
        assertEquals(0xFFFFFF, ClientChatState.messages.get(0).color());
        assertFalse(ClientChatState.messages.get(0).isMod());
        assertTrue(ClientChatState.messages.get(1).isMod());

        // A reload starts a reader whose connection was dropped again.
        dropChat();
        // Reloading on every try lets the wait also cover the time the reader needs to reconnect
        // to the new port.
        await(() -> {
            ClientChatBridge.reloadFromConfig();
            return chat.twitchMessage("streamer", "viewer", null, false, "back") == 1;
        });
    }

    @Test
    void youTubeChatShowsModeratorsAndOwnersBlueAndOthersGrey() throws Exception {
        chat.youtubeLive("UCchan");
        startClient("{\"platform\": \"YOUTUBE\", \"id\": \"UCchan\"}");
        chat.youtubeMessage("UCchan", "Mo", ChatStandIn.Role.MOD, "hi");
        chat.youtubeMessage("UCchan", "Own", ChatStandIn.Role.OWNER, "hey");
        chat.youtubeMessage("UCchan", "Vi", ChatStandIn.Role.VIEWER, "yo");
        await(() -> ClientChatState.messages.size() == 3);
        // Moderators and owners both get 0x5555FF and the mod flag, while a plain viewer gets
        // 0xAAAAAA without it.
        assertEquals(List.of(0x5555FF, 0x5555FF, 0xAAAAAA), ClientChatState.messages.stream().map(ClientChatState.ChatMessage::color).toList());
        assertEquals(List.of(true, true, false), ClientChatState.messages.stream().map(ClientChatState.ChatMessage::isMod).toList());
        assertTrue(hud().contains("texture twistmycraft:textures/hud/youtube.png 241,59 10x10 found"));
    }

    @Test
    void chatCommandsActFromASourceWithCommandsOnOutsideTheirCooldowns() throws Exception {
        // The first source hides its chat yet allows commands, so commands do not depend on
        // showChat. The quiet source has them off and is checked at the end.
        startClient("{\"platform\": \"TWITCH\", \"id\": \"streamer\", \"showChat\": false, \"allowCommands\": true},"
                + "{\"platform\": \"TWITCH\", \"id\": \"quiet\", \"allowCommands\": false}");
        line("/give minecraft:gold_ingot 2");
        game.player.method_6033(10f);
        // The commands are sent one at a time in this order, each after the previous one reached
        // the reader. The list repeats tax and heal and has XP in capitals, and the assertions
        // below fix only the combined result.
        for (String command : List.of("gold", "tax", "tax", "hurt", "heal", "heal", "XP", "cobble", "enderpearl", "jump", "launch", "diamond", "explode", "randomtp")) {
            twitch(1, "viewer", null, false, command);
        }
        // Waits until experience is 50 and method_23317 has moved away from 0.5, the value the
        // position assertion compares against.
        await(() -> game.player.getExperience() == 50 && game.player.method_23317() != 0.5);
        line("tick 2");
        assertEquals("minecraft:cobblestone x64 \"Gift from Chat\", minecraft:gold_ingot x1 \"Gift from Chat\", minecraft:ender_pearl x1 \"Gift from Chat\"",
                game.player.method_31548().toString());
        assertEquals(11f, game.player.method_6032());
        assertEquals(0, game.player.method_18798().y());
        assertTrue(entities("creeper").isEmpty());
        // method_23317 may end up at most 10 from 0.5, while method_23318 must be exactly 64.
        assertTrue(Math.abs(game.player.method_23317() - 0.5) <= 10 && game.player.method_23318() == 64);

        // From quiet, whose allowCommands is false, xp is delivered yet experience stays 50 over
        // 20 ticks.
        await(() -> chat.twitchMessage("quiet", "viewer", null, false, "xp") == 1);
        line("tick 20");
        assertEquals(50, game.player.getExperience());
    }

    @Test
    void dedicatedServerStartsAndStopsItsReadersOnReload() throws Exception {
        start(false);
        // The server config is written after start(false), so the reader comes from this reload;
        // the leading space and the capital S in ttv-Streamer are normalised to match channel
        // streamer.
        Files.writeString(SERVER_CONFIG, "{\"enableStreamerMode\": true, \"commandSources\": [\" ttv-Streamer\"]}");
        line("tmc reloadstreamercfg");
        twitch(1, "viewer", null, false, "gold");
        await(() -> !game.player.method_31548().method_5438(0).method_7960());

        dropChat();
        // Reloads and sends on every try until a reload prints one line and the message reaches a
        // reader on the new port.
        await(() -> line("tmc reloadstreamercfg").size() == 1 && chat.twitchMessage("streamer", "viewer", null, false, "gold") == 1);

        Files.writeString(SERVER_CONFIG, "{\"enableStreamerMode\": false, \"commandSources\": [\"ttv-streamer\"]}");
        line("tmc reloadstreamercfg");
        // With streamer mode off the reload stops the reader, so the message reaches no one.
        await(() -> chat.twitchMessage("streamer", "viewer", null, false, "gold") == 0);
    }
}
