/*
 * Reads one Twitch channel's chat over plain IRC on its own thread and passes each chat message's
 * text to handleMessage. run connects, requests tags, logs in with a randomly numbered nickname,
 * joins the channel, then answers PINGs and extracts PRIVMSG text until the stream ends or the
 * thread stops. onShutdown closes the socket from another thread.
 */
package org.selnobex.twistmycraft.stream;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import net.minecraft.server.MinecraftServer;

public class TwitchChatClient extends ChatCommandHandler {

    private final String channel;
    /**
     * Volatile so onShutdown, running on another thread, sees the socket that run opened.
     */
    private volatile Socket socket;

    public TwitchChatClient(String channel, MinecraftServer server) {
        super(StreamSourceKey.twitchKey(channel), server);
        this.channel = channel.toLowerCase();
    }

    @Override
    public void run() {
        // The host and port come from the twistmycraft.twitchIrc property as "host:port". A value
        // without a colon fails inside the try below and ends the thread.
        String[] irc = System.getProperty("twistmycraft.twitchIrc", "irc.chat.twitch.tv:6667").split(":");
        try (Socket s = new Socket(irc[0], Integer.parseInt(irc[1]))) {
            socket = s;

            PrintWriter out = new PrintWriter(
                    s.getOutputStream(),
                    true
            );

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(s.getInputStream())
            );

            out.println("CAP REQ :twitch.tv/tags");
            out.println("PASS SCHMOOPIIE");
            // The nickname suffix is a random int from 0 to 99,999.
            out.println("NICK justinfan" + (int) (Math.random() * 100000));
            out.println("JOIN #" + channel);

            String line;

            while (isRunning() && (line = in.readLine()) != null) {

                // keep alive
                if (line.startsWith("PING")) {
                    out.println("PONG :tmi.twitch.tv");
                    continue;
                }

                // Text is taken after the first " :" that follows PRIVMSG, which skips any tag
                // prefix; ":u!u@h PRIVMSG #chan :jump" yields "jump".
                if (line.contains("PRIVMSG")) {
                    String msg =
                            line.substring(line.indexOf("PRIVMSG"))
                                    .split(" :", 2)[1];

                    handleMessage(msg);
                }
            }

        } catch (Exception ignored) {
        } finally {
            // Any exception ends the thread quietly; there is no reconnect loop, and the next
            // reload starts a new one.
            socket = null;
        }
    }

    @Override
    protected void onShutdown() {
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (Exception ignored) {}
        }
    }
}
