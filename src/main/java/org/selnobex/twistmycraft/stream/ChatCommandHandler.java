/*
 * Turns stream chat messages into gameplay effects for every online player; subclasses feed raw
 * message text into handleMessage from their own thread. Each message is first checked against the
 * current streamer config for this handler's source key. The rest then runs as a task on the
 * server thread, which applies a per-handler cooldown for some commands and then the matching
 * effect. The cooldown map is read and written only inside those server tasks. Unknown commands
 * fall through every switch and do nothing.
 */
package org.selnobex.twistmycraft.stream;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.selnobex.twistmycraft.config.StreamerClientConfig;
import org.selnobex.twistmycraft.config.StreamerServerConfig;
import org.selnobex.twistmycraft.util.StoppableThread;

public abstract class ChatCommandHandler extends StoppableThread {

    /**
     * Set by starting the JVM with -Dtwistmycraft.debug=true; when on, every accepted or
     * cooled-down command is echoed to all players.
     */
    protected static final boolean DEBUG =
            Boolean.getBoolean("twistmycraft.debug");

    // =========================
    // COOLDOWN DEFINITIONS
    // =========================

    private static final double JUMP_LAUNCH_DELAY = 2 * 60.0;
    /**
     * Cooldown lengths are in seconds: 120 for jump and launch together, 60 for diamond, 300 for
     * explode.
     */
    private static final double DIAMOND_DELAY = 60.0;
    private static final double EXPLODE_DELAY = 5 * 60.0;

    protected final MinecraftServer server;

    /**
     * Stored normalized so it compares directly with the normalized keys built in
     * areCommandsEnabledNow.
     */
    private final String sourceKey;

    /**
     * Holds the last accepted time in milliseconds for each cooldown type; each handler instance
     * keeps its own map, so two sources do not share cooldowns.
     */
    private final Map<CooldownType, Long> cooldowns =
            new EnumMap<>(CooldownType.class);

    protected ChatCommandHandler(String sourceKey, MinecraftServer server) {

        super("TwistMyCraft-ChatCommands");

        this.server = server;
        this.sourceKey = StreamSourceKey.normalizeKey(sourceKey);

        // Seeding every cooldown with the construction time means each cooled-down command is
        // refused for its full delay after the handler starts; for example, diamond cannot fire in
        // the first 60 seconds.
        long now = System.currentTimeMillis();

        for (CooldownType type : CooldownType.values()) {
            cooldowns.put(type, now);
        }
    }

    protected void handleMessage(String msg) {

        // An early check on the chat thread avoids queuing server tasks when commands are off.
        if (!areCommandsEnabledNow()) {
            return;
        }

        // The whole message is matched exactly after lowercasing, so "JUMP" runs jump but "jump!"
        // or "please jump" match nothing.
        String command = msg.toLowerCase();

        // IMPORTANT: everything gameplay-related runs on server thread
        server.execute(() -> {

            // Re-check to immediately drop commands if disabled mid-session.
            if (!areCommandsEnabledNow()) {
                return;
            }

            // Time is read inside the task, so the cooldown is measured from when the server runs
            // it, not when chat delivered it.
            long now = System.currentTimeMillis();

            // =========================
            // COOLDOWN CHECK
            // =========================
            CooldownType type = switch (command) {
                // jump and launch map to one type, so using either starts the cooldown for both.
                case "jump", "launch" -> CooldownType.JUMP_LAUNCH;
                case "diamond" -> CooldownType.DIAMOND;
                case "explode" -> CooldownType.EXPLODE;
                default -> null;
            };

            if (type != null) {
                double delay = type.delaySeconds;
                long last = cooldowns.get(type);

                // Remaining seconds equal the delay minus the elapsed milliseconds divided by
                // 1000; with a 120 s delay and 45,000 ms elapsed, 75.0 s remain and the command is
                // dropped.
                double remaining = delay - (now - last) / 1000.0;

                if (remaining > 0) {
                    if (DEBUG) {
                        server.method_3760().method_43514(
                                class_2561.method_43470(
                                        "[Stream Chat] " + command +
                                                " (" + String.format("%.1f", remaining) + "s left)"
                                ),
                                false
                        );
                    }
                    return;
                }

                // The timestamp is updated only when the command is accepted, so refused attempts
                // do not extend the wait.
                cooldowns.put(type, now);
            }

            // =========================
            // DEBUG
            // =========================
            if (DEBUG) {
                server.method_3760().method_43514(
                        class_2561.method_43470("[Stream Chat] " + command),
                        false
                );
            }

            // =========================
            // COMMAND EXECUTION
            // =========================
            for (class_3222 p : server.method_3760().method_14571()) {

                // The same command is applied once per online player, while the cooldown above is
                // charged only once per message.
                switch (command) {

                    // =========================
                    // GIVE GOLD
                    // =========================
                    case "gold" -> {
                        // Gold, diamond and enderpearl give one item, and cobble gives 64; each
                        // stack gets its field_49631 component set to the text "Gift from Chat"
                        // before method_7270.
                        class_1799 stack = new class_1799(class_1802.field_8695);
                        stack.method_57379(
                                class_9334.field_49631,
                                class_2561.method_43470("Gift from Chat")
                        );
                        p.method_7270(stack);
                    }

                    // =========================
                    // TAKE GOLD (stealth)
                    // =========================
                    case "tax" -> {
                        class_1661 inv = p.method_31548();

                        // Slots are scanned from index 0, and only the first matching non-empty
                        // stack loses one item; the break stops after that, so at most one item is
                        // taken per player.
                        for (int i = 0; i < inv.method_5439(); i++) {
                            class_1799 stack = inv.method_5438(i);

                            if (stack.method_7909() == class_1802.field_8695 && stack.method_7947() > 0) {
                                stack.method_7934(1);
                                break;
                            }
                        }
                    }

                    // =========================
                    // DAMAGE
                    // =========================
                    case "hurt" -> {
                        // Applies 1.0 only when method_6032() minus 1 stays at or above 2. For
                        // example, 3.0 passes and 2.5 does not.
                        if (p.method_6032() - 1.0f >= 2.0f) {
                            p.method_64397(
                                    p.method_51469(),
                                    p.method_48923().method_48830(),
                                    1.0f
                            );
                        }
                    }

                    // =========================
                    // HEAL
                    // =========================
                    case "heal" -> {
                        // Adds 1.0 only while method_6032() is below method_6063().
                        if (p.method_6032() < p.method_6063()) {
                            p.method_6025(1.0f);
                        }
                    }

                    // =========================
                    // JUMP
                    // =========================
                    case "jump" -> {
                        // jump and launch make the same method_5762 call; launch passes a Y value
                        // five times larger.
                        p.method_5762(0, 1.0, 0);
                    }

                    // =========================
                    // LAUNCH
                    // =========================
                    case "launch" -> {
                        p.method_5762(0, 5.0, 0);
                    }

                    // =========================
                    // DIAMOND
                    // =========================
                    case "diamond" -> {
                        class_1799 stack = new class_1799(class_1802.field_8477);
                        stack.method_57379(
                                class_9334.field_49631,
                                class_2561.method_43470("Gift from Chat")
                        );
                        p.method_7270(stack);
                    }

                    // =========================
                    // GIVE COBBLESTONE
                    // =========================
                    case "cobble", "cobblestone" -> {
                        class_1799 stack = new class_1799(class_1802.field_20412, 64);
                        stack.method_57379(
                                class_9334.field_49631,
                                class_2561.method_43470("Gift from Chat")
                        );
                        p.method_7270(stack);
                    }

                    // ================================
                    // GIVE ENDERPEARL
                    // ================================
                    case "enderpearl" -> {
                        class_1799 stack = new class_1799(class_1802.field_8634);
                        stack.method_57379(
                                class_9334.field_49631,
                                class_2561.method_43470("Gift from Chat")
                        );
                        p.method_7270(stack);
                    }

                    // =========================
                    // XP
                    // =========================
                    case "xp" -> {
                        // Passes a fixed 50 to method_7255 for every player.
                        p.method_7255(50);
                    }

                    // ================================
                    // EXPLODE (CREEPER)
                    // ================================
                    case "explode" -> {
                        // A fresh class_1299.field_6046 entity is created in the player's world
                        // for each player.
                        var creeper = class_1299.field_6046
                                .method_5883(p.method_51469(), class_3730.field_16461);

                        if (creeper == null) return;

                        // Placed at the player's coordinates with zero yaw and pitch, then
                        // method_7004 and method_7005(1) run before it is added to the world with
                        // method_8649.
                        creeper.method_5808(p.method_23317(), p.method_23318(), p.method_23321(), 0, 0);
                        creeper.method_7004();
                        creeper.method_7005(1);
                        p.method_51469().method_8649(creeper);
                    }

                    // ================================
                    // RANDOM TELEPORT
                    // ================================
                    case "randomtp" -> {
                        // Each offset is uniform in [-10, 10): Math.random() gives a value in [0,
                        // 1), so 0.75 becomes 0.75 * 20 - 10 = 5.0.
                        double dx = (Math.random() * 20.0) - 10.0;
                        double dz = (Math.random() * 20.0) - 10.0;

                        // Only the two horizontal coordinates change; method_23318 is passed
                        // through unchanged.
                        p.method_5859(
                                p.method_23317() + dx,
                                p.method_23318(),
                                p.method_23321() + dz
                        );
                    }
                }
            }
        });
    }

    /**
     * The config is loaded anew on every call rather than kept in this class, so config edits
     * affect the next message.
     */
    private boolean areCommandsEnabledNow() {
        // When method_3816() is true, the server config decides: streamer mode must be on and this
        // key must be listed in commandSources.
        if (server.method_3816()) {
            StreamerServerConfig cfg = StreamerServerConfig.load();
            if (!cfg.enableStreamerMode) return false;
            return cfg.commandSources.contains(sourceKey);
        }

        // Otherwise a client config source matches when it allows commands, has a non-blank id and
        // builds the same normalized key; this mirrors how StreamerManager.reload builds the keys
        // it starts threads for.
        StreamerClientConfig cfg = StreamerClientConfig.load();
        for (StreamerClientConfig.Source source : cfg.sources) {
            if (source == null || !source.allowCommands) continue;
            String id = source.id == null ? "" : source.id.trim();
            if (id.isBlank()) continue;

            String key = source.platform == StreamerClientConfig.Platform.TWITCH
                    ? StreamSourceKey.twitchKey(id)
                    : StreamSourceKey.youtubeKey(id);

            if (sourceKey.equals(StreamSourceKey.normalizeKey(key))) {
                return true;
            }
        }
        return false;
    }

    // =========================
    // ENUM FOR COOLDOWNS
    // =========================

    private enum CooldownType {
        JUMP_LAUNCH(JUMP_LAUNCH_DELAY),
        DIAMOND(DIAMOND_DELAY),
        EXPLODE(EXPLODE_DELAY);

        /**
         * Delay in seconds, compared against elapsed milliseconds divided by 1000 in
         * handleMessage.
         */
        final double delaySeconds;

        CooldownType(double delaySeconds) {
            this.delaySeconds = delaySeconds;
        }
    }
}
