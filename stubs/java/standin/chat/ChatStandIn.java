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
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.regex.Pattern;

public final class ChatStandIn implements AutoCloseable {
    public static final int DEFAULT_TWITCH_PORT = 16667;
    public static final int DEFAULT_YOUTUBE_PORT = 18080;
    public static final String DEFAULT_API_KEY = "test-key";

    private static final String USAGE = "usage: twitch <channel> <user> [#RRGGBB] [mod] <message>"
            + " | youtube live <channelId> | youtube <channelId> <user> [mod|owner] <message> | quit";
    // Twitch logins and channel names are letters, digits and underscores.
    private static final Pattern NAME = Pattern.compile("\\w{1,25}");
    private static final Pattern COLOR = Pattern.compile("#[0-9A-Fa-f]{6}");
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

    public enum Role { VIEWER, MOD, OWNER }

    /** A live broadcast of one YouTube channel and the messages typed into its chat so far. */
    private record LiveStream(String videoId, String liveChatId, Instant started, List<JsonObject> messages) {}

    private final String apiKey;
    private final InetAddress loopback;
    private final ServerSocket ircServer;
    private final HttpServer httpServer;
    private final SecureRandom random = new SecureRandom();
    private final Set<IrcConnection> connections = ConcurrentHashMap.newKeySet();
    private final Map<String, LiveStream> liveByChannel = new ConcurrentHashMap<>();
    private final Map<String, LiveStream> liveByChatId = new ConcurrentHashMap<>();
    private volatile Consumer<String> log = line -> {};

    private ChatStandIn(int twitchPort, int youtubePort, String apiKey) throws IOException {
        this.apiKey = apiKey;
        this.loopback = InetAddress.getByName("127.0.0.1");
        this.ircServer = new ServerSocket(twitchPort, 50, loopback);
        try {
            this.httpServer = HttpServer.create(new InetSocketAddress(loopback, youtubePort), 0);
        } catch (IOException e) {
            ircServer.close();
            throw e;
        }
        httpServer.createContext("/", this::handleHttp);
        httpServer.start();
        Thread acceptor = new Thread(this::acceptLoop, "standin-twitch-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts both servers on 127.0.0.1; port 0 picks a free port. */
    public static ChatStandIn start(int twitchPort, int youtubePort, String apiKey) throws IOException {
        return new ChatStandIn(twitchPort, youtubePort, apiKey);
    }

    public int twitchPort() {
        return ircServer.getLocalPort();
    }

    public int youtubePort() {
        return httpServer.getAddress().getPort();
    }

    /** The -D settings that point the mod at this stand-in. */
    public String gameSettings() {
        return "-Dtwistmycraft.twitchIrc=127.0.0.1:" + twitchPort()
                + " -Dtwistmycraft.youtubeApi=http://127.0.0.1:" + youtubePort();
    }

    /** Receives one line for each connection event and refused request (the console prints them). */
    public void setLog(Consumer<String> log) {
        this.log = log == null ? line -> {} : log;
    }

    @Override
    public void close() {
        try {
            ircServer.close();
        } catch (IOException ignored) {
        }
        for (IrcConnection c : connections) {
            c.close();
        }
        httpServer.stop(0);
    }

    // ---- Twitch ----

    /**
     * Sends one chat line to every connection that joined #channel, as Twitch does; color is
     * "#RRGGBB" or null for a user who never picked one. Returns how many connections got it.
     */
    public int twitchMessage(String channel, String user, String color, boolean mod, String text) {
        String chan = channel.startsWith("#") ? channel.substring(1) : channel;
        chan = chan.toLowerCase(Locale.ROOT);
        if (!NAME.matcher(chan).matches() || !NAME.matcher(user).matches()) {
            throw new IllegalArgumentException("channel and user are letters, digits and _");
        }
        if (color != null && !COLOR.matcher(color).matches()) {
            throw new IllegalArgumentException("color is #RRGGBB");
        }
        if (text == null || text.isEmpty() || text.indexOf('\r') >= 0 || text.indexOf('\n') >= 0) {
            throw new IllegalArgumentException("text is one non-empty line");
        }
        String login = user.toLowerCase(Locale.ROOT);
        boolean broadcaster = login.equals(chan);
        String badges = broadcaster ? "broadcaster/1" : "";
        if (mod) {
            badges = badges.isEmpty() ? "moderator/1" : badges + ",moderator/1";
        }
        // Twitch sends its tags in this order, with empty values where a user has none.
        String tags = "@badge-info=;badges=" + badges
                + ";color=" + (color == null ? "" : color.toUpperCase(Locale.ROOT))
                + ";display-name=" + user
                + ";emotes=;first-msg=0;flags=;id=" + UUID.randomUUID()
                + ";mod=" + (mod ? 1 : 0)
                + ";returning-chatter=0;room-id=" + numericId(chan)
                + ";subscriber=0;tmi-sent-ts=" + System.currentTimeMillis()
                + ";turbo=0;user-id=" + numericId(login)
                + ";user-type=" + (mod ? "mod" : "");
        String line = ":" + login + "!" + login + "@" + login + ".tmi.twitch.tv PRIVMSG #" + chan + " :" + text;
        int sent = 0;
        for (IrcConnection c : connections) {
            if (c.channels.contains(chan)) {
                // Without the tags capability Twitch leaves the tag block off.
                c.send(c.tags ? tags + " " + line : line);
                sent++;
            }
        }
        return sent;
    }

    private static long numericId(String name) {
        return 10_000_000L + Math.floorMod(name.hashCode(), 900_000_000);
    }

    private void acceptLoop() {
        while (!ircServer.isClosed()) {
            try {
                Socket s = ircServer.accept();
                IrcConnection c = new IrcConnection(s);
                connections.add(c);
                Thread t = new Thread(c::run, "standin-twitch-" + s.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // accept fails once the server socket is closed, which ends the loop
            }
        }
    }

    /** One client connection: the login lines, JOIN/PART, PING, and the lines sent to it. */
    private final class IrcConnection {
        final Socket socket;
        final Writer out;
        final Set<String> channels = ConcurrentHashMap.newKeySet();
        volatile boolean tags;
        String nick = "*";

        IrcConnection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        synchronized void send(String line) {
            try {
                out.write(line + "\r\n");
                out.flush();
            } catch (IOException e) {
                close();
            }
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
                    handle(line.trim());
                }
            } catch (IOException ignored) {
            } finally {
                close();
                log.accept("twitch: " + nick + " disconnected");
            }
        }

        void handle(String line) {
            String[] p = line.split(" ", 2);
            String cmd = p[0].toUpperCase(Locale.ROOT);
            String arg = p.length > 1 ? p[1] : "";
            switch (cmd) {
                case "CAP" -> {
                    // Only "CAP REQ :<caps>" matters; the tags capability turns on tagged lines.
                    String caps = arg.startsWith("REQ ") ? arg.substring(4).replaceFirst("^:", "") : "";
                    if (!caps.isEmpty()) {
                        if (caps.contains("twitch.tv/tags")) {
                            tags = true;
                        }
                        send(":tmi.twitch.tv CAP * ACK :" + caps);
                    }
                }
                case "PASS" -> {
                    // Anonymous justinfan logins send any password; it is not checked.
                }
                case "NICK" -> {
                    nick = arg.replaceFirst("^:", "").toLowerCase(Locale.ROOT);
                    send(":tmi.twitch.tv 001 " + nick + " :Welcome, GLHF!");
                    send(":tmi.twitch.tv 376 " + nick + " :>");
                    log.accept("twitch: " + nick + " connected");
                }
                case "JOIN" -> {
                    for (String c : arg.split(",")) {
                        String chan = c.trim().replaceFirst("^#", "").toLowerCase(Locale.ROOT);
                        if (chan.isEmpty()) {
                            continue;
                        }
                        channels.add(chan);
                        String who = nick + "!" + nick + "@" + nick + ".tmi.twitch.tv";
                        send(":" + who + " JOIN #" + chan);
                        send(":" + nick + ".tmi.twitch.tv 353 " + nick + " = #" + chan + " :" + nick);
                        send(":" + nick + ".tmi.twitch.tv 366 " + nick + " #" + chan + " :End of /NAMES list");
                        log.accept("twitch: " + nick + " joined #" + chan);
                    }
                }
                case "PART" -> {
                    for (String c : arg.split(",")) {
                        channels.remove(c.trim().replaceFirst("^#", "").toLowerCase(Locale.ROOT));
                    }
                }
                case "PING" -> send("PONG :" + (arg.isEmpty() ? "tmi.twitch.tv" : arg.replaceFirst("^:", "")));
                default -> {
                    // PONG and anything else needs no answer.
                }
            }
        }
    }

    // ---- YouTube ----

    /** Puts a channel on air (once; again returns the same stream) and returns its liveChatId. */
    public String youtubeLive(String channelId) {
        if (channelId == null || channelId.isBlank() || channelId.contains(" ")) {
            throw new IllegalArgumentException("channelId is one word");
        }
        LiveStream stream = liveByChannel.computeIfAbsent(channelId, id -> {
            LiveStream s = new LiveStream(randomId(11), "Cg0KC" + randomId(27), Instant.now(), new CopyOnWriteArrayList<>());
            liveByChatId.put(s.liveChatId(), s);
            return s;
        });
        return stream.liveChatId();
    }

    /** The live video id of a channel, or null when it is not live. */
    public String youtubeVideoId(String channelId) {
        LiveStream s = liveByChannel.get(channelId);
        return s == null ? null : s.videoId();
    }

    /**
     * Adds a message to the live chat of a channel and returns its id; the channel has to be live,
     * as nobody can chat on a stream that is not.
     */
    public String youtubeMessage(String channelId, String user, Role role, String text) {
        LiveStream stream = liveByChannel.get(channelId);
        if (stream == null) {
            throw new IllegalStateException("channel " + channelId + " is not live");
        }
        if (user == null || user.isBlank() || text == null || text.isEmpty()) {
            throw new IllegalArgumentException("user and text must not be empty");
        }
        String id = "LCC." + randomId(24);
        String authorChannel = role == Role.OWNER ? channelId : "UC" + randomIdFrom(user, 22);
        String published = Instant.now().toString();

        JsonObject details = new JsonObject();
        details.addProperty("messageText", text);
        JsonObject snippet = new JsonObject();
        snippet.addProperty("type", "textMessageEvent");
        snippet.addProperty("liveChatId", stream.liveChatId());
        snippet.addProperty("authorChannelId", authorChannel);
        snippet.addProperty("publishedAt", published);
        snippet.addProperty("hasDisplayContent", true);
        snippet.addProperty("displayMessage", text);
        snippet.add("textMessageDetails", details);
        JsonObject author = new JsonObject();
        author.addProperty("channelId", authorChannel);
        author.addProperty("channelUrl", "http://www.youtube.com/channel/" + authorChannel);
        author.addProperty("displayName", user);
        author.addProperty("profileImageUrl", "https://yt3.ggpht.com/" + authorChannel);
        author.addProperty("isVerified", false);
        author.addProperty("isChatOwner", role == Role.OWNER);
        author.addProperty("isChatSponsor", false);
        author.addProperty("isChatModerator", role == Role.MOD);
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#liveChatMessage");
        item.addProperty("etag", randomId(27));
        item.addProperty("id", id);
        item.add("snippet", snippet);
        item.add("authorDetails", author);
        stream.messages().add(item);
        return id;
    }

    private String randomId(int length) {
        StringBuilder b = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            b.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return b.toString();
    }

    // The same user keeps the same author channel id across messages.
    private static String randomIdFrom(String seed, int length) {
        Random r = new Random(seed.hashCode());
        StringBuilder b = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            b.append(ID_CHARS.charAt(r.nextInt(ID_CHARS.length())));
        }
        return b.toString();
    }

    private void handleHttp(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            // The real API lives under /youtube/v3; either base URL works.
            if (path.startsWith("/youtube/v3/")) {
                path = path.substring("/youtube/v3".length());
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String key = q.get("key");
            if (key == null || key.isEmpty()) {
                log.accept("youtube: refused " + path + " without a key");
                error(ex, 403, "Method doesn't allow unregistered callers (callers without established identity)."
                        + " Please use API Key or other form of API consumer identity to call this API.", "forbidden", "PERMISSION_DENIED");
                return;
            }
            if (!key.equals(apiKey)) {
                log.accept("youtube: refused " + path + " with wrong key " + key);
                error(ex, 400, "API key not valid. Please pass a valid API key.", "badRequest", "INVALID_ARGUMENT");
                return;
            }
            if (!ex.getRequestMethod().equals("GET")) {
                error(ex, 405, "Method not allowed.", "methodNotAllowed", "INVALID_ARGUMENT");
                return;
            }
            if (!path.equals("/search") && !path.equals("/videos") && !path.equals("/liveChat/messages")) {
                error(ex, 404, "Not Found", "notFound", "NOT_FOUND");
                return;
            }
            if (q.get("part") == null || q.get("part").isEmpty()) {
                error(ex, 400, "Required parameter: part", "required", "INVALID_ARGUMENT");
                return;
            }
            switch (path) {
                case "/search" -> search(ex, q);
                case "/videos" -> videos(ex, q);
                default -> liveChatMessages(ex, q);
            }
        }
    }

    private void search(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonArray items = new JsonArray();
        String channelId = q.get("channelId");
        LiveStream s = channelId == null ? null : liveByChannel.get(channelId);
        // Only live videos exist here, so a search for anything but eventType=live finds none.
        if (s != null && "live".equals(q.get("eventType")) && !"0".equals(q.get("maxResults"))) {
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", s.videoId());
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#searchResult");
            item.addProperty("etag", randomId(27));
            item.add("id", id);
            items.add(item);
        }
        JsonObject root = listResponse("youtube#searchListResponse", items);
        root.addProperty("regionCode", "US");
        json(ex, 200, root);
    }

    private void videos(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonArray items = new JsonArray();
        String ids = q.getOrDefault("id", "");
        for (String videoId : ids.split(",")) {
            for (LiveStream s : liveByChannel.values()) {
                if (!s.videoId().equals(videoId)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("kind", "youtube#video");
                item.addProperty("etag", randomId(27));
                item.addProperty("id", s.videoId());
                if (q.get("part").contains("liveStreamingDetails")) {
                    JsonObject d = new JsonObject();
                    d.addProperty("actualStartTime", s.started().toString());
                    d.addProperty("concurrentViewers", "1");
                    d.addProperty("activeLiveChatId", s.liveChatId());
                    item.add("liveStreamingDetails", d);
                }
                items.add(item);
            }
        }
        json(ex, 200, listResponse("youtube#videoListResponse", items));
    }

    private void liveChatMessages(HttpExchange ex, Map<String, String> q) throws IOException {
        LiveStream s = liveByChatId.get(q.getOrDefault("liveChatId", ""));
        if (s == null) {
            error(ex, 404, "The live chat that you are trying to retrieve cannot be found.", "liveChatNotFound", "NOT_FOUND");
            return;
        }
        List<JsonObject> all = new ArrayList<>(s.messages());
        int max = 500;
        try {
            max = Math.max(200, Math.min(2000, Integer.parseInt(q.getOrDefault("maxResults", "500"))));
        } catch (NumberFormatException ignored) {
        }
        // The page token is the index of the next message; without one the newest page comes back.
        int from = Math.max(0, all.size() - max);
        if (q.containsKey("pageToken")) {
            try {
                from = Math.min(all.size(), Math.max(0, Integer.parseInt(q.get("pageToken"))));
            } catch (NumberFormatException e) {
                error(ex, 400, "The request specifies an invalid page token.", "pageTokenInvalid", "INVALID_ARGUMENT");
                return;
            }
        }
        int to = Math.min(all.size(), from + max);
        JsonArray items = new JsonArray();
        for (JsonObject m : all.subList(from, to)) {
            items.add(m);
        }
        JsonObject root = listResponse("youtube#liveChatMessageListResponse", items);
        root.addProperty("pollingIntervalMillis", 3000);
        root.addProperty("nextPageToken", String.valueOf(to));
        json(ex, 200, root);
    }

    private JsonObject listResponse(String kind, JsonArray items) {
        JsonObject page = new JsonObject();
        page.addProperty("totalResults", items.size());
        page.addProperty("resultsPerPage", items.size());
        JsonObject root = new JsonObject();
        root.addProperty("kind", kind);
        root.addProperty("etag", randomId(27));
        root.add("pageInfo", page);
        root.add("items", items);
        return root;
    }

    // Error bodies have the shape the real API sends.
    private static void error(HttpExchange ex, int code, String message, String reason, String status) throws IOException {
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        e.addProperty("domain", "global");
        e.addProperty("reason", reason);
        JsonArray errors = new JsonArray();
        errors.add(e);
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.add("errors", errors);
        body.addProperty("status", status);
        JsonObject root = new JsonObject();
        root.add("error", body);
        json(ex, code, root);
    }

    private static void json(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.putIfAbsent(k, v);
        }
        return q;
    }

    // ---- Console ----

    /** Runs one console line; returns false on quit. */
    public boolean command(String line, Consumer<String> out) {
        String[] w = line.trim().split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        try {
            switch (w[0]) {
                case "" -> {
                    return true;
                }
                case "quit" -> {
                    return false;
                }
                case "twitch" -> {
                    String[] p = rest.split("\\s+", 3);
                    if (p.length < 3) {
                        break;
                    }
                    String color = null;
                    boolean mod = false;
                    String text = p[2];
                    String[] t = text.split("\\s+", 2);
                    if (COLOR.matcher(t[0]).matches() && t.length > 1) {
                        color = t[0];
                        text = t[1];
                        t = text.split("\\s+", 2);
                    }
                    if (t[0].equals("mod") && t.length > 1) {
                        mod = true;
                        text = t[1];
                    }
                    int n = twitchMessage(p[0], p[1], color, mod, text);
                    out.accept("sent to " + n + " client(s) in #" + p[0].replaceFirst("^#", "").toLowerCase(Locale.ROOT));
                    return true;
                }
                case "youtube" -> {
                    String[] p = rest.split("\\s+", 3);
                    if (p.length == 2 && p[0].equals("live")) {
                        String chatId = youtubeLive(p[1]);
                        out.accept(p[1] + " is live: video " + youtubeVideoId(p[1]) + ", liveChatId " + chatId);
                        return true;
                    }
                    if (p.length < 3) {
                        break;
                    }
                    Role role = Role.VIEWER;
                    String text = p[2];
                    String[] t = text.split("\\s+", 2);
                    if ((t[0].equals("mod") || t[0].equals("owner")) && t.length > 1) {
                        role = t[0].equals("mod") ? Role.MOD : Role.OWNER;
                        text = t[1];
                    }
                    String id = youtubeMessage(p[0], p[1], role, text);
                    out.accept("added " + id + " to the live chat of " + p[0]);
                    return true;
                }
                default -> {
                }
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            out.accept("error: " + e.getMessage());
            return true;
        }
        out.accept(USAGE);
        return true;
    }

    /** Arguments: [twitchPort] [youtubePort] [apiKey]; 0 picks a free port. */
    public static void main(String[] args) throws IOException {
        int twitchPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_TWITCH_PORT;
        int youtubePort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_YOUTUBE_PORT;
        String key = args.length > 2 ? args[2] : DEFAULT_API_KEY;
        try (ChatStandIn chat = start(twitchPort, youtubePort, key)) {
            chat.setLog(System.out::println);
            System.out.println("Twitch IRC on 127.0.0.1:" + chat.twitchPort()
                    + ", YouTube API on http://127.0.0.1:" + chat.youtubePort() + " (API key " + key + ")");
            System.out.println("Start the game with: " + chat.gameSettings());
            System.out.println(USAGE);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null && chat.command(line, System.out::println)) {
                // each line has printed its own result
            }
        }
        System.out.println("stopped");
    }
}
