/*
 * Runs the server side of the challenge system. Once per interval, a per-tick timer picks a random
 * challenge from ChallengeRegistry. Commands under tmc start, stop, pause or resume the timer, or
 * force a challenge to run. Each activation becomes a ChallengeInstance stored in ACTIVE under a
 * rising token. Every server tick advances the timer, runs server-mode hooks, counts down and
 * expires instances, then sends the whole state to every player as a ChallengeSyncPayload. All
 * state is static and shared, including the one Context handed to hooks, whose server field tick
 * and activate refresh before any hook runs.
 */
package org.selnobex.twistmycraft.challenge;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.selnobex.twistmycraft.TwistMyCraft;
import org.selnobex.twistmycraft.network.payload.ChallengeSyncPayload;
import org.selnobex.twistmycraft.stream.StreamerManager;

public final class ServerChallengeManager {
    /**
     * Shared by timer picks, the random command argument and challenges that ask
     * Context.getRandom.
     */
    private static final Random RANDOM = new Random();
    /**
     * Instances by token, kept in activation order, which activeIds and the sync entries follow;
     * only activate adds entries and only stopInstance removes them.
     */
    private static final Map<Long, ChallengeInstance> ACTIVE = new LinkedHashMap<>();
    /**
     * A single context object serves every hook call for every instance.
     */
    private static final Context CONTEXT = new Context();

    private static boolean running;
    private static boolean paused;
    /**
     * Ticks counted toward the next random pick; reset to 0 on each pick, on every activation
     * including manual ones, and on stop.
     */
    private static int intervalProgress;
    /**
     * Starts at 1 and only increases; being static, stop does not reset it, so tokens stay unique
     * for the life of the process.
     */
    private static long nextToken = 1L;
    /**
     * Id of the most recently activated challenge, set by manual and random activations alike, and
     * handed to ChallengeRegistry.random on each pick.
     */
    private static String lastRandomId;

    private ServerChallengeManager() {
    }

    public static void init() {
        ChallengeRegistry.init();
        ServerTickEvents.START_SERVER_TICK.register(ServerChallengeManager::tick);
        // Stopping the server clears every instance through stopInstance, so none carries over in
        // this static state.
        ServerLifecycleEvents.SERVER_STOPPED.register(ServerChallengeManager::stop);
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // start, stop, pause and resume have no requires check here, while reloadstreamercfg
            // and challenge require method_9259(2).
            dispatcher.register(class_2170.method_9247("tmc")
                    .then(class_2170.method_9247("start")
                            .executes(context -> {
                                start(context.getSource().method_9211());
                                context.getSource().method_9226(() -> class_2561.method_43470("Challenge timer started."), false);
                                return 1;
                            }))
                    .then(class_2170.method_9247("stop")
                            .executes(context -> {
                                stop(context.getSource().method_9211());
                                context.getSource().method_9226(() -> class_2561.method_43470("Challenge timer stopped."), false);
                                return 1;
                            }))
                    .then(class_2170.method_9247("pause")
                            .executes(context -> {
                                pause(context.getSource().method_9211());
                                context.getSource().method_9226(() -> class_2561.method_43470("Challenge timer paused."), false);
                                return 1;
                            }))
                    .then(class_2170.method_9247("resume")
                            .executes(context -> {
                                resume(context.getSource().method_9211());
                                context.getSource().method_9226(() -> class_2561.method_43470("Challenge timer resumed."), false);
                                return 1;
                            }))
                    .then(class_2170.method_9247("reloadstreamercfg")
                            .requires(source -> source.method_9259(2))
                            .executes(context -> {
                                StreamerManager.reload(context.getSource().method_9211());
                                context.getSource().method_9226(() -> class_2561.method_43470("Streamer config reloaded."), false);
                                return 1;
                            }))
                    .then(class_2170.method_9247("challenge")
                            .requires(source -> source.method_9259(2))
                            .then(class_2170.method_9244("challenge_id", StringArgumentType.word())
                                    .suggests((context, builder) -> {
                                        for (String id : ChallengeRegistry.ids()) {
                                            builder.suggest(id);
                                        }
                                        builder.suggest("random");
                                        return builder.buildFuture();
                                    })
                                    .executes(context -> {
                                        String id = StringArgumentType.getString(context, "challenge_id");
                                        // random is matched case-insensitively, and any other text
                                        // is looked up as given; a null from either path reports
                                        // Unknown challenge and returns 0.
                                        Challenge challenge = "random".equalsIgnoreCase(id)
                                                ? ChallengeRegistry.random(RANDOM, activeIds(), lastRandomId)
                                                : ChallengeRegistry.get(id);
                                        if (challenge == null) {
                                            context.getSource().method_9213(class_2561.method_43470("Unknown challenge: " + id));
                                            return 0;
                                        }
                                        // A manual trigger uses the same activate as the timer, so
                                        // it also resets the interval countdown and replaces a
                                        // running instance with the same id.
                                        activate(context.getSource().method_9211(), challenge);
                                        context.getSource().method_9226(() -> class_2561.method_43470("Challenge triggered: " + challenge.getName()), false);
                                        return 1;
                                    }))));
        });
    }

    /**
     * Scans every instance regardless of mode, so client-mode challenges also count as active.
     */
    public static boolean isChallengeActive(String challengeId) {
        for (ChallengeInstance instance : ACTIVE.values()) {
            if (instance.getChallenge().getId().equals(challengeId)) {
                return true;
            }
        }
        return false;
    }

    private static void tick(MinecraftServer server) {
        // Refreshed every tick so hooks and stopInstance see the current server even before any
        // activation.
        CONTEXT.server = server;
        if (running && !paused) {
            // Read on every tick, so a changed interval setting takes effect on the next tick.
            int intervalTicks = getIntervalTicks(server);
            intervalProgress++;
            // With an interval of 600, the 600th unpaused tick after a reset triggers a pick; if
            // the registry returns null, nothing activates, but progress still restarts from 0.
            if (intervalProgress >= intervalTicks) {
                intervalProgress = 0;
                Challenge challenge = ChallengeRegistry.random(RANDOM, activeIds(), lastRandomId);
                if (challenge != null) {
                    activate(server, challenge);
                }
            }
        }

        // A challenge activated just above is already in ACTIVE, so it gets its first onServerTick
        // and loses one tick in the same tick it started.
        if (!ACTIVE.isEmpty()) {
            List<Long> expired = new ArrayList<>();
            for (ChallengeInstance instance : ACTIVE.values()) {
                // Server hooks keep running while paused; only the countdown below stops.
                if (instance.getChallenge().getMode() == ChallengeMode.SERVER) {
                    instance.getChallenge().onServerTick(CONTEXT, instance);
                }
                if (!paused) {
                    instance.setRemainingTicks(instance.getRemainingTicks() - 1);
                }
                // Tokens are removed after the loop because stopInstance changes ACTIVE while its
                // values are being iterated. An untimed instance triggered by command while paused
                // keeps 1 remaining tick until resume, since the decrement is skipped.
                if (instance.getRemainingTicks() <= 0) {
                    expired.add(instance.getToken());
                }
            }
            for (Long token : expired) {
                stopInstance(token);
            }
        }

        // Sends the full state to every player on every tick, whether or not anything changed.
        sync(server);
    }

    private static void start(MinecraftServer server) {
        // intervalProgress is kept, so starting after a pause continues the countdown; resume does
        // exactly the same.
        running = true;
        paused = false;
        sync(server);
    }

    private static void pause(MinecraftServer server) {
        // Only halts the countdowns; running is untouched, and a later resume sets it to true even
        // if start was never called.
        paused = true;
        sync(server);
    }

    private static void resume(MinecraftServer server) {
        running = true;
        paused = false;
        sync(server);
    }

    private static void stop(MinecraftServer server) {
        running = false;
        paused = false;
        intervalProgress = 0;
        // Copies the keys first because stopInstance removes entries from ACTIVE.
        List<Long> tokens = new ArrayList<>(ACTIVE.keySet());
        for (Long token : tokens) {
            stopInstance(token);
        }
        if (server != null) {
            sync(server);
        }
    }

    private static void activate(MinecraftServer server, Challenge challenge) {
        CONTEXT.server = server;
        intervalProgress = 0;
        // Also recorded for manual triggers, so the next random pick is given whatever ran last.
        lastRandomId = challenge.getId();

        // Same-id instances are stopped, with their stop hooks, before the new one is added, so
        // ACTIVE never holds two instances of one id.
        List<Long> duplicates = new ArrayList<>();
        for (ChallengeInstance instance : ACTIVE.values()) {
            if (instance.getChallenge().getId().equals(challenge.getId())) {
                duplicates.add(instance.getToken());
            }
        }
        for (Long token : duplicates) {
            stopInstance(token);
        }

        // Untimed challenges only live for a single tick.
        int durationTicks = challenge.getTiming() == ChallengeTiming.TIMED
                ? challenge.getDurationTicks()
                : 1;
        // The duration is passed twice; sync reports getTotalTicks and getRemainingTicks, and only
        // the remaining count is changed by the tick loop.
        ChallengeInstance instance = new ChallengeInstance(nextToken++, challenge, durationTicks, durationTicks);
        ACTIVE.put(instance.getToken(), instance);
        // Only server-mode challenges get a start hook from this class.
        if (challenge.getMode() == ChallengeMode.SERVER) {
            challenge.onServerStart(CONTEXT, instance);
        }
        sync(server);
    }

    private static void stopInstance(long token) {
        // Unknown or already removed tokens return early, so stopping one token twice runs its
        // stop hook once.
        ChallengeInstance instance = ACTIVE.remove(token);
        if (instance == null) {
            return;
        }
        if (instance.getChallenge().getMode() == ChallengeMode.SERVER && CONTEXT.server != null) {
            instance.getChallenge().onServerStop(CONTEXT, instance);
        }
    }

    private static int getIntervalTicks(MinecraftServer server) {
        // Multiplies the configured value by 20 with a floor of 20: a setting of 30 gives 600
        // ticks, and 0 or a negative value gives 20.
        return Math.max(20, server.method_3767().method_20746(TwistMyCraft.CHALLENGE_INTERVAL).method_20763() * 20);
    }

    private static int getIntervalRemaining(MinecraftServer server) {
        // Clamped at 0: if the interval is lowered to 600 while progress is 700, this reports 0
        // and the next tick picks, since 701 >= 600.
        return Math.max(0, getIntervalTicks(server) - intervalProgress);
    }

    /**
     * Duplicates collapse; since ACTIVE holds one instance per id, this matches it one to one, in
     * activation order.
     */
    private static Set<String> activeIds() {
        Set<String> ids = new LinkedHashSet<>();
        for (ChallengeInstance instance : ACTIVE.values()) {
            ids.add(instance.getChallenge().getId());
        }
        return ids;
    }

    private static void sync(MinecraftServer server) {
        if (server == null) {
            return;
        }
        List<ChallengeSyncPayload.Entry> entries = new ArrayList<>(ACTIVE.size());
        for (ChallengeInstance instance : ACTIVE.values()) {
            entries.add(new ChallengeSyncPayload.Entry(
                    instance.getToken(),
                    instance.getChallenge().getId(),
                    instance.getTotalTicks(),
                    instance.getRemainingTicks()
            ));
        }
        // Interval values are computed from the current setting, so clients get the same clamped
        // numbers the timer uses.
        ChallengeSyncPayload payload = new ChallengeSyncPayload(
                running,
                paused,
                getIntervalTicks(server),
                getIntervalRemaining(server),
                entries
        );
        for (class_3222 player : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    /**
     * getServer returns null until the first tick or activation sets the field.
     */
    private static final class Context implements ChallengeServerContext {
        private MinecraftServer server;

        @Override
        public MinecraftServer getServer() {
            return server;
        }

        @Override
        public Collection<class_3222> getPlayers() {
            // Returns an empty list without a server, so hooks that loop over players do nothing.
            return server == null ? List.of() : server.method_3760().method_14571();
        }

        @Override
        public Random getRandom() {
            return RANDOM;
        }

        @Override
        public boolean hasActiveChallenge(String challengeId) {
            return ServerChallengeManager.isChallengeActive(challengeId);
        }
    }
}
