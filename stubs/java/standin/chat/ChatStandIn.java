// Stand-in for Twitch chat (IRC at irc.chat.twitch.tv:6667) and the YouTube Data API v3 (search,
// videos, liveChat/messages), written for this project: neither can be reached here, so this serves
// both on 127.0.0.1 and only sends what was typed on its console or called by a test.
package standin.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Answers Twitch clients with far less than Twitch sends: after NICK only the 001 welcome, with no
 * 002 to 004 or MOTD lines, and after JOIN only the echo, with no NAMES replies (353, 366) or
 * ROOMSTATE. YouTube replies hold only items (or error), without kind, etag, pageInfo,
 * nextPageToken or pollingIntervalMillis, and the part parameter is never read.
 */
public final class ChatStandIn implements AutoCloseable {
    private static final String USAGE = "usage: twitch <channel> <user> [#RRGGBB] [mod] <message> | youtube live <channelId>"
            + " | youtube <channelId> <user> [mod|owner] <message> | quit";

    public enum Role { VIEWER, MOD, OWNER }

    /** A live broadcast of one YouTube channel and the messages typed into its chat so far. */
    private record Live(String videoId, String liveChatId, List<JsonObject> messages) {
    }

    private final String apiKey;
    private final ServerSocket irc;
    private final HttpServer http;
    private final Set<IrcConnection> connections = ConcurrentHashMap.newKeySet();
    private final Map<String, Live> live = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private volatile Consumer<String> log = line -> {
    };

    private ChatStandIn(int twitchPort, int youtubePort, String apiKey) throws IOException {
        this.apiKey = apiKey;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        irc = new ServerSocket(twitchPort, 50, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, youtubePort), 0);
        http.createContext("/", this::handleHttp);
        http.start();
        Thread acceptor = new Thread(this::acceptLoop, "Twitch stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts both servers on 127.0.0.1; port 0 picks a free port. */
    public static ChatStandIn start(int twitchPort, int youtubePort, String apiKey) throws IOException {
        return new ChatStandIn(twitchPort, youtubePort, apiKey);
    }

    public int twitchPort() {
        return irc.getLocalPort();
    }

    public int youtubePort() {
        return http.getAddress().getPort();
    }

    /** Receives a line for each connection and each refused request (the console prints them). */
    public void setLog(Consumer<String> log) {
        this.log = log;
    }

    @Override
    public void close() throws IOException {
        irc.close();
        connections.forEach(IrcConnection::close);
        http.stop(0);
    }

    // ---- Twitch ----

    /**
     * Sends one chat line to every connection that joined #channel, with the tags Twitch sends;
     * color is "#RRGGBB", or null for a user who never picked one. Returns how many got it.
     */
    public int twitchMessage(String channel, String user, String color, boolean mod, String text) {
        String chan = channel.replaceFirst("^#", "").toLowerCase();
        String login = user.toLowerCase();
        String badges = (login.equals(chan) ? "broadcaster/1," : "") + (mod ? "moderator/1" : "");
        // Twitch sends many more tags, such as id, user-id, room-id, emotes and tmi-sent-ts; only
        // these four appear here, so a client reading any other tag finds nothing.
        String tags = "@badges=" + badges.replaceFirst(",$", "") + ";color=" + (color == null ? "" : color) + ";display-name=" + user
                + ";mod=" + (mod ? 1 : 0);
        String line = ":" + login + "!" + login + "@" + login + ".tmi.twitch.tv PRIVMSG #" + chan + " :" + text;
        int sent = 0;
        for (IrcConnection connection : connections) {
            if (connection.channels.contains(chan)) {
                // Without the tags capability Twitch leaves the tag block off.
                connection.out.println(connection.tags ? tags + " " + line : line);
                sent++;
            }
        }
        return sent;
    }

    private void acceptLoop() {
        while (!irc.isClosed()) {
            try {
                IrcConnection connection = new IrcConnection(irc.accept());
                connections.add(connection);
                Thread reader = new Thread(connection::run, "Twitch stand-in connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // accept fails once the server socket is closed, which ends the loop
            }
        }
    }

    /** One client: the login lines (CAP, PASS, NICK), JOIN, PING, and the chat lines sent to it. */
    private final class IrcConnection {
        private final Socket socket;
        private final PrintWriter out;
        private final Set<String> channels = ConcurrentHashMap.newKeySet();
        private volatile boolean tags;
        private String nick = "*";

        IrcConnection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
        }

        void close() {
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        void run() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] words = line.trim().split(" ", 2);
                    String argument = words.length > 1 ? words[1].replaceFirst("^:", "") : "";
                    switch (words[0].toUpperCase()) {
                        case "CAP" -> {
                            tags |= argument.contains("twitch.tv/tags");
                            out.println(":tmi.twitch.tv CAP * ACK :" + argument.replaceFirst("^REQ :?", ""));
                        }
                        case "NICK" -> {
                            nick = argument.toLowerCase();
                            out.println(":tmi.twitch.tv 001 " + nick + " :Welcome, GLHF!");
                            log.accept("twitch: " + nick + " connected");
                        }
                        case "JOIN" -> {
                            String chan = argument.replaceFirst("^#", "").toLowerCase();
                            channels.add(chan);
                            out.println(":" + nick + "!" + nick + "@" + nick + ".tmi.twitch.tv JOIN #" + chan);
                            log.accept("twitch: " + nick + " joined #" + chan);
                        }
                        case "PING" -> out.println("PONG :" + (argument.isEmpty() ? "tmi.twitch.tv" : argument));
                        default -> {
                            // PASS (anonymous logins send any password) and PONG need no answer.
                        }
                    }
                }
            } catch (IOException ignored) {
                // the connection was closed
            } finally {
                close();
                log.accept("twitch: " + nick + " disconnected");
            }
        }
    }

    // ---- YouTube ----

    /** Puts a channel on air (again: the same stream) and returns its live chat id. */
    public String youtubeLive(String channelId) {
        return live.computeIfAbsent(channelId, id -> new Live("video" + ids.incrementAndGet(), "chat" + ids.incrementAndGet(),
                new CopyOnWriteArrayList<>())).liveChatId();
    }

    /** Adds a message to the live chat of a channel, which has to be live, and returns its id. */
    public String youtubeMessage(String channelId, String user, Role role, String text) {
        Live stream = live.get(channelId);
        if (stream == null) {
            throw new IllegalStateException("channel " + channelId + " is not live");
        }
        JsonObject snippet = new JsonObject();
        snippet.addProperty("displayMessage", text);
        JsonObject author = new JsonObject();
        author.addProperty("displayName", user);
        author.addProperty("isChatModerator", role == Role.MOD);
        author.addProperty("isChatOwner", role == Role.OWNER);
        JsonObject message = new JsonObject();
        // Real chat messages also carry snippet fields such as type and publishedAt and author
        // fields such as channelId; only the fields built here exist.
        message.addProperty("id", "message" + ids.incrementAndGet());
        message.add("snippet", snippet);
        message.add("authorDetails", author);
        stream.messages().add(message);
        return message.get("id").getAsString();
    }

    private void handleHttp(HttpExchange exchange) throws IOException {
        try (exchange) {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            String path = exchange.getRequestURI().getPath();
            if (!apiKey.equals(query.get("key"))) {
                log.accept("youtube: refused " + path + " with key " + query.get("key"));
                error(exchange, 400, "API key not valid. Please pass a valid API key.");
                return;
            }
            JsonArray items = new JsonArray();
            // Paths are matched at the root of this server, whereas the real Data API serves them
            // under /youtube/v3/.
            switch (path) {
                case "/search" -> {
                    Live stream = live.get(query.getOrDefault("channelId", ""));
                    // The real search endpoint refuses eventType unless type=video is also given;
                    // here type is never checked.
                    if (stream != null && "live".equals(query.get("eventType"))) {
                        JsonObject id = new JsonObject();
                        id.addProperty("videoId", stream.videoId());
                        JsonObject item = new JsonObject();
                        item.add("id", id);
                        items.add(item);
                    }
                }
                // Only an exact match on the whole id parameter finds a stream, whereas the real
                // videos endpoint accepts a comma-separated list of ids.
                case "/videos" -> live.values().stream().filter(stream -> stream.videoId().equals(query.get("id"))).forEach(stream -> {
                    JsonObject details = new JsonObject();
                    details.addProperty("activeLiveChatId", stream.liveChatId());
                    JsonObject item = new JsonObject();
                    item.addProperty("id", stream.videoId());
                    item.add("liveStreamingDetails", details);
                    items.add(item);
                });
                case "/liveChat/messages" -> {
                    Live stream = live.values().stream().filter(s -> s.liveChatId().equals(query.get("liveChatId"))).findFirst().orElse(null);
                    if (stream == null) {
                        error(exchange, 404, "The live chat that you are trying to retrieve cannot be found.");
                        return;
                    }
                    // Without a page token the newest page comes back, as the real API does.
                    List<JsonObject> messages = stream.messages();
                    // maxResults is not held to the real API's range of 200 to 2000, and pageToken
                    // is never read, so each poll returns the newest messages again instead of
                    // only those added since the last poll.
                    int max = Integer.parseInt(query.getOrDefault("maxResults", "500"));
                    messages.subList(Math.max(0, messages.size() - max), messages.size()).forEach(items::add);
                }
                default -> {
                    error(exchange, 404, "Not Found");
                    return;
                }
            }
            JsonObject body = new JsonObject();
            body.add("items", items);
            respond(exchange, 200, body);
        }
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        respond(exchange, code, body);
    }

    private static void respond(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- Console ----

    /** Runs one console line and says what it did; a malformed line gets the usage. */
    private String command(String line) {
        String[] words = line.trim().split("\\s+", 4);
        try {
            if (words[0].equals("twitch") && words.length == 4) {
                String text = words[3];
                String color = text.matches("#[0-9A-Fa-f]{6}\\s+.+") ? text.substring(0, 7) : null;
                text = color == null ? text : text.substring(7).trim();
                boolean mod = text.startsWith("mod ");
                int sent = twitchMessage(words[1], words[2], color, mod, mod ? text.substring(4).trim() : text);
                return "sent to " + sent + " client(s) in #" + words[1].toLowerCase();
            }
            if (words[0].equals("youtube") && words.length == 3 && words[1].equals("live")) {
                return words[2] + " is live, live chat " + youtubeLive(words[2]);
            }
            if (words[0].equals("youtube") && words.length == 4) {
                String[] roleAndText = words[3].split("\\s+", 2);
                Role role = roleAndText.length < 2 ? Role.VIEWER : switch (roleAndText[0]) {
                    case "mod" -> Role.MOD;
                    case "owner" -> Role.OWNER;
                    default -> Role.VIEWER;
                };
                String text = role == Role.VIEWER ? words[3] : roleAndText[1];
                return "added " + youtubeMessage(words[1], words[2], role, text) + " to the live chat of " + words[1];
            }
        } catch (IllegalStateException e) {
            return "error: " + e.getMessage();
        }
        return USAGE;
    }

    /** Arguments: [twitchPort] [youtubePort] [apiKey], by default 16667, 18080 and test-key. */
    public static void main(String[] args) throws IOException {
        String apiKey = args.length > 2 ? args[2] : "test-key";
        try (ChatStandIn chat = start(args.length > 0 ? Integer.parseInt(args[0]) : 16667, args.length > 1 ? Integer.parseInt(args[1]) : 18080, apiKey)) {
            chat.setLog(System.out::println);
            System.out.println("Twitch IRC on 127.0.0.1:" + chat.twitchPort() + ", YouTube API on http://127.0.0.1:" + chat.youtubePort()
                    + " (API key " + apiKey + ")");
            System.out.println("Start the game with -Dtwistmycraft.twitchIrc=127.0.0.1:" + chat.twitchPort()
                    + " -Dtwistmycraft.youtubeApi=http://127.0.0.1:" + chat.youtubePort());
            System.out.println(USAGE);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
                if (!line.isBlank()) {
                    System.out.println(chat.command(line));
                }
            }
        }
        System.out.println("stopped");
    }
}
