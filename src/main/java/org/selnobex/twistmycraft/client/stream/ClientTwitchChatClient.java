/*
 * Connects to a Twitch IRC chat server over a plain socket, joins one channel and passes each chat
 * message's sender, text, colour and moderator flag to ClientChatState under this channel's source
 * key. run logs in and then reads lines until the thread stops or the stream ends. PING lines get
 * a PONG, and lines without PRIVMSG are dropped. Tagged lines are split into their tag text and
 * the rest. onShutdown closes the socket held in the volatile field, which ends a blocked read and
 * so the loop.
 */
package org.selnobex.twistmycraft.client.stream;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import net.minecraft.class_310;

import org.selnobex.twistmycraft.client.ClientChatState;
import org.selnobex.twistmycraft.stream.StreamSourceKey;
import org.selnobex.twistmycraft.util.StoppableThread;

public class ClientTwitchChatClient extends StoppableThread {
    /**
     * Trimmed and lower-cased, or empty when null; an empty channel makes run return before
     * connecting.
     */
    private final String channel;
    private final String sourceKey;
    /**
     * Volatile because run sets it on this thread while onShutdown reads it from the thread that
     * stops the client; the finally block clears it when the connection ends.
     */
    private volatile Socket socket;

    public ClientTwitchChatClient(String channel) {
        super("TwistMyCraft-Twitch-" + channel);
        this.channel = channel == null ? "" : channel.trim().toLowerCase();
        this.sourceKey = StreamSourceKey.twitchKey(this.channel);
    }

    @Override
    public void run() {
        if (channel.isBlank()) {
            return;
        }

        // The server comes from a system property in host:port form, split on ':'; the default
        // gives host irc.chat.twitch.tv and port 6667.
        String[] irc = System.getProperty("twistmycraft.twitchIrc", "irc.chat.twitch.tv:6667").split(":");
        try (Socket s = new Socket(irc[0], Integer.parseInt(irc[1]))) {
            socket = s;
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));

            // Anonymous read-only login with message tags enabled
            out.println("CAP REQ :twitch.tv/tags");
            out.println("PASS SCHMOOPIIE");
            // Math.random is below 1, so the appended number runs from 0 to 99999.
            out.println("NICK justinfan" + (int) (Math.random() * 100000));
            out.println("JOIN #" + channel);

            String line;
            // Closing the socket from onShutdown makes readLine throw, which lands in the catch
            // below and ends the loop even while it is waiting for input.
            while (isRunning() && (line = in.readLine()) != null) {
                // Keepalive PINGs are answered with PONG so the server keeps the connection open.
                if (line.startsWith("PING")) {
                    out.println("PONG :tmi.twitch.tv");
                    continue;
                }

                if (!line.contains("PRIVMSG")) {
                    continue;
                }

                String tags = "";
                int restStart = 0;
                // Tags run from '@' to the first space; for "@color=#FF0000;mod=1 :u!u@u PRIVMSG
                // #c :hi" tags becomes "color=#FF0000;mod=1" and restStart points just past that
                // space.
                if (line.startsWith("@")) {
                    int tagsEnd = line.indexOf(' ');
                    if (tagsEnd > 0) {
                        tags = line.substring(1, tagsEnd);
                        restStart = tagsEnd + 1;
                    }
                }

                String colorHex = "#FFFFFF";
                String found = tagValue(tags, "color");
                if (found != null && !found.isEmpty()) {
                    colorHex = found;
                }

                int color;
                try {
                    // The '#' is removed and the rest read as hex, so "#FF0000" gives 0xFF0000; a
                    // value that is not valid hex falls back to white.
                    color = Integer.parseInt(colorHex.replace("#", ""), 16);
                } catch (Exception e) {
                    color = 0xFFFFFF;
                }

                String badges = tagValue(tags, "badges");
                boolean isMod = "1".equals(tagValue(tags, "mod")) || (badges != null && badges.startsWith("broadcaster"));

                String name = tagValue(tags, "display-name");
                // Lines with no display-name tag, untagged lines included, are skipped.
                if (name == null || name.isEmpty()) {
                    continue;
                }

                // Searching from restStart keeps a "PRIVMSG" inside the tag text from being
                // matched.
                int privmsgIndex = line.indexOf("PRIVMSG", restStart);
                if (privmsgIndex == -1) {
                    continue;
                }
                // The limit of 2 splits only at the first " :", so the message text may itself
                // contain " :"; "PRIVMSG #c :a :b" gives "a :b".
                String[] parts = line.substring(privmsgIndex).split(" :", 2);
                if (parts.length < 2) {
                    continue;
                }
                String msg = parts[1];

                final int msgColor = color;

                // Chat state is changed only on the client thread; the colour is copied because the
                // lambda needs an effectively final value.
                class_310.method_1551().execute(() -> ClientChatState.addMessage(sourceKey, name, msg, msgColor, isMod));
            }
        } catch (Exception ignored) {
        } finally {
            socket = null;
        }
    }

    /**
     * Returns the text after the first '=' of the first tag whose key matches exactly, "" for a
     * matching tag without '=', and null when none matches; untagged lines pass "", which yields
     * null for every key looked up here.
     */
    private static String tagValue(String tags, String key) {
        for (String tag : tags.split(";")) {
            int eq = tag.indexOf('=');
            String k = eq == -1 ? tag : tag.substring(0, eq);
            if (k.equals(key)) {
                return eq == -1 ? "" : tag.substring(eq + 1);
            }
        }
        return null;
    }

    @Override
    protected void onShutdown() {
        // Read once into a local, so that run setting the field to null between the check and the
        // close cannot affect this call.
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (Exception ignored) {
            }
        }
    }
}
