/*
 * Mirrors the server's list of running challenges on the client and applies the client-side
 * effects of the active ones. applySync overwrites the running, pause and interval fields and
 * reconciles ACTIVE by token, starting and stopping CLIENT-mode challenges through the shared
 * Context. tick counts down RECENT, runs the client tick hooks, then pushes FOV, inverted-mouse
 * and shader overrides into the game, remembering the player's own values first so the restore
 * methods and resetAll can put them back. The query methods report whether any active CLIENT
 * challenge asks for a behaviour, and the options-write hooks keep overrides out of the saved
 * options. All state is static and shared between these calls.
 */
package org.selnobex.twistmycraft.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1076;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_315;

import org.selnobex.twistmycraft.challenge.Challenge;
import org.selnobex.twistmycraft.challenge.ChallengeClientContext;
import org.selnobex.twistmycraft.challenge.ChallengeInstance;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeRegistry;
import org.selnobex.twistmycraft.challenge.ViewportMask;
import org.selnobex.twistmycraft.mixin.invoker.GameRendererInvoker;

public final class ClientChallengeState {
    /**
     * Client ticks an ended instant challenge stays listed in RECENT; 100 ticks is 5 seconds at
     * the usual 20 ticks per second.
     */
    private static final int INSTANT_DISPLAY_TICKS = 100;

    /**
     * Keyed by server token; LinkedHashMap keeps the order in which challenges were first synced,
     * which currentShaderInstance relies on, while most other readers sort by token descending
     * instead.
     */
    private static final Map<Long, ChallengeInstance> ACTIVE = new LinkedHashMap<>();
    /**
     * Display entries for instant challenges that have already ended, keyed by their token and
     * counted down by tickRecent.
     */
    private static final Map<Long, DisplayEntry> RECENT = new LinkedHashMap<>();
    /**
     * One Context is handed to every challenge hook; it reads and writes the static fields below.
     */
    private static final Context CONTEXT = new Context();

    private static boolean running;
    private static boolean paused;
    private static int intervalTicks;
    private static int intervalRemainingTicks;
    private static long tickCounter;
    /**
     * The player's own values from before an override; null means nothing is remembered. They are
     * set by the apply methods or by Context.rememberX, and cleared by the matching restore
     * method.
     */
    private static Integer rememberedFov;
    private static Boolean rememberedInvertMouse;
    private static String rememberedLanguageCode;
    /**
     * Flags carried from beforeOptionsWrite to afterOptionsWrite; they are null outside that pair
     * of calls.
     */
    private static Boolean writeFovValue;
    private static Boolean writeInvertMouseValue;
    /**
     * Id last set through Context.loadShader; disableShader sets it back to null.
     */
    private static class_2960 appliedShader;

    private ClientChallengeState() {
    }

    /**
     * Existing instances keep their challenge and totalTicks from their first sync; later syncs
     * only update remainingTicks. If a token appears twice in entries, the first creates the
     * instance and the second only updates its remaining ticks.
     */
    public static void applySync(boolean runningValue, boolean pausedValue, int intervalTicksValue,
            int intervalRemainingTicksValue, List<SyncEntry> entries) {
        running = runningValue;
        paused = pausedValue;
        intervalTicks = intervalTicksValue;
        intervalRemainingTicks = intervalRemainingTicksValue;

        // Every token the server sent is recorded, even those with an unknown id, so the removal
        // pass below follows the server's list alone.
        Map<Long, SyncEntry> incoming = new LinkedHashMap<>();
        for (SyncEntry entry : entries) {
            incoming.put(entry.token(), entry);
            ChallengeInstance instance = ACTIVE.get(entry.token());
            if (instance == null) {
                Challenge challenge = ChallengeRegistry.get(entry.id());
                if (challenge == null) {
                    // An id that ChallengeRegistry does not know is skipped and never enters
                    // ACTIVE.
                    continue;
                }

                instance = new ChallengeInstance(entry.token(), challenge, entry.totalTicks(), entry.remainingTicks());
                ACTIVE.put(entry.token(), instance);
                // Only CLIENT-mode challenges get start, tick and stop hooks; other modes are
                // tracked here just for display and queries.
                if (challenge.getMode() == ChallengeMode.CLIENT) {
                    challenge.onClientStart(CONTEXT, instance);
                }
            } else {
                instance.setRemainingTicks(entry.remainingTicks());
            }
        }

        // Tokens are gathered first and removed afterwards, because removing from ACTIVE while
        // iterating its keySet would throw ConcurrentModificationException.
        List<Long> removed = new ArrayList<>();
        for (Long token : ACTIVE.keySet()) {
            if (!incoming.containsKey(token)) {
                removed.add(token);
            }
        }
        // Higher tokens are stopped first: if tokens 3, 5 and 4 drop out, they stop in the order
        // 5, 4, 3.
        removed.sort(Comparator.reverseOrder());
        for (Long token : removed) {
            ChallengeInstance instance = ACTIVE.remove(token);
            if (instance != null) {
                // Instant challenges stay visible for a short while after they end
                if (instance.getTotalTicks() <= 1) {
                    // A totalTicks of 1 or less counts as instant; its display entry starts full,
                    // at 100 of 100 ticks.
                    RECENT.put(token, new DisplayEntry(instance.getChallenge().getName(), INSTANT_DISPLAY_TICKS,
                            INSTANT_DISPLAY_TICKS, true));
                }
                // The stop hook runs after the instance has left ACTIVE, so queries made during
                // the hook no longer see it.
                if (instance.getChallenge().getMode() == ChallengeMode.CLIENT) {
                    instance.getChallenge().onClientStop(CONTEXT, instance);
                }
            }
        }
    }

    /**
     * The overrides are applied after the tick hooks, so they reflect anything a hook remembered
     * or changed during this tick.
     */
    public static void tick(class_310 client) {
        tickCounter++;
        tickRecent();
        for (ChallengeInstance instance : ACTIVE.values()) {
            if (instance.getChallenge().getMode() == ChallengeMode.CLIENT) {
                instance.getChallenge().onClientTick(CONTEXT, instance);
            }
        }

        // Each apply step restores the player's value when no challenge asks for the override, so
        // an ended challenge is undone here on the next tick.
        applyFov(client);
        applyInvertMouse(client);
        applyShader(client);
    }

    /**
     * Stops each active challenge, highest token first, clears the interval state and RECENT, then
     * restores FOV, mouse inversion and language and turns off the shader on the current client.
     * The language is only put back here, never in tick, and tickCounter keeps counting across
     * resets.
     */
    public static void resetAll() {
        // A copy of the keys is taken so entries can be removed from ACTIVE inside the loop.
        List<Long> tokens = new ArrayList<>(ACTIVE.keySet());
        tokens.sort(Comparator.reverseOrder());
        for (Long token : tokens) {
            ChallengeInstance instance = ACTIVE.remove(token);
            if (instance != null && instance.getChallenge().getMode() == ChallengeMode.CLIENT) {
                instance.getChallenge().onClientStop(CONTEXT, instance);
            }
        }

        running = false;
        paused = false;
        intervalTicks = 0;
        intervalRemainingTicks = 0;
        RECENT.clear();
        restoreFov(class_310.method_1551());
        restoreInvertMouse(class_310.method_1551());
        restoreLanguage(class_310.method_1551());
        disableShader(class_310.method_1551());
    }

    /**
     * Matches challenges of any mode, unlike the queries below, which only count CLIENT-mode
     * challenges.
     */
    public static boolean isChallengeActive(String challengeId) {
        for (ChallengeInstance instance : ACTIVE.values()) {
            if (instance.getChallenge().getId().equals(challengeId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This and the following lock and effect queries return true as soon as any active CLIENT
     * challenge asks for the behaviour, so the order of ACTIVE does not change the result.
     */
    public static boolean invertMovement() {
        for (ChallengeInstance instance : ACTIVE.values()) {
            if (instance.getChallenge().getMode() == ChallengeMode.CLIENT && instance.getChallenge().invertMovement()) {
                return true;
            }
        }
        return false;
    }

    public static boolean preventJump() {
        for (ChallengeInstance instance : ACTIVE.values()) {
            if (instance.getChallenge().getMode() == ChallengeMode.CLIENT && instance.getChallenge().preventJump()) {
                return true;
            }
        }
        return false;
    }

    public static boolean offCenter() {
        for (ChallengeInstance instance : ACTIVE.values()) {
            if (instance.getChallenge().getMode() == ChallengeMode.CLIENT && instance.getChallenge().offCenter()) {
                return true;
            }
        }
        return false;
    }

    public static boolean stretched() {
        for (ChallengeInstance instance : ACTIVE.values()) {
            if (instance.getChallenge().getMode() == ChallengeMode.CLIENT && instance.getChallenge().stretched()) {
                return true;
            }
        }
        return false;
    }

    public static boolean lockControls() {
        for (ChallengeInstance instance : ACTIVE.values()) {
            if (instance.getChallenge().getMode() == ChallengeMode.CLIENT && instance.getChallenge().lockControls()) {
                return true;
            }
        }
        return false;
    }

    public static boolean lockMouseOptions() {
        for (ChallengeInstance instance : ACTIVE.values()) {
            if (instance.getChallenge().getMode() == ChallengeMode.CLIENT && instance.getChallenge().lockMouseOptions()) {
                return true;
            }
        }
        return false;
    }

    public static boolean lockLanguageOptions() {
        for (ChallengeInstance instance : ACTIVE.values()) {
            if (instance.getChallenge().getMode() == ChallengeMode.CLIENT && instance.getChallenge().lockLanguageOptions()) {
                return true;
            }
        }
        return false;
    }

    public static boolean lockFov() {
        for (ChallengeInstance instance : ACTIVE.values()) {
            if (instance.getChallenge().getMode() == ChallengeMode.CLIENT && instance.getChallenge().lockFov()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasShaderChallenge() {
        // True when at least one active CLIENT challenge currently returns a shader.
        return currentShaderInstance() != null;
    }

    /**
     * Challenges are tried highest token first and the first non-null mask wins: if tokens 2 and 7
     * both return a mask, token 7's is used. tickCounter is passed through to the challenge.
     */
    public static ViewportMask getViewportMask(int screenWidth, int screenHeight, float tickDelta) {
        List<ChallengeInstance> values = new ArrayList<>(ACTIVE.values());
        values.sort(Comparator.comparingLong(ChallengeInstance::getToken).reversed());
        for (ChallengeInstance instance : values) {
            if (instance.getChallenge().getMode() != ChallengeMode.CLIENT) {
                continue;
            }
            ViewportMask mask = instance.getChallenge().getViewportMask(screenWidth, screenHeight, tickDelta, tickCounter,
                    instance);
            if (mask != null) {
                return mask;
            }
        }
        return null;
    }

    /**
     * Active challenges come first, highest token first, followed by the ended instants in RECENT,
     * also highest token first. An active challenge with totalTicks of 1 or less is flagged as
     * instant too.
     */
    public static List<DisplayEntry> getDisplayEntries() {
        List<DisplayEntry> entries = new ArrayList<>();
        List<ChallengeInstance> values = new ArrayList<>(ACTIVE.values());
        values.sort(Comparator.comparingLong(ChallengeInstance::getToken).reversed());
        for (ChallengeInstance instance : values) {
            entries.add(new DisplayEntry(instance.getChallenge().getName(), instance.getTotalTicks(),
                    instance.getRemainingTicks(), instance.getTotalTicks() <= 1));
        }

        List<Map.Entry<Long, DisplayEntry>> recentEntries = new ArrayList<>(RECENT.entrySet());
        recentEntries.sort((left, right) -> Long.compare(right.getKey(), left.getKey()));
        for (Map.Entry<Long, DisplayEntry> entry : recentEntries) {
            entries.add(entry.getValue());
        }
        return entries;
    }

    public static boolean hasIntervalBar() {
        // Needs both running and a positive interval; being paused does not hide the bar.
        return running && intervalTicks > 0;
    }

    public static int getIntervalTicks() {
        return intervalTicks;
    }

    public static int getIntervalRemainingTicks() {
        return intervalRemainingTicks;
    }

    // Puts the player's own values back while the options file is written
    public static void beforeOptionsWrite(class_315 options) {
        // A remembered value means an override is in place; the flags tell afterOptionsWrite which
        // overrides to put back.
        writeFovValue = rememberedFov != null;
        writeInvertMouseValue = rememberedInvertMouse != null;
        if (rememberedFov != null) {
            // method_41808 is set back to the remembered FOV so the written options hold the
            // player's value rather than the override.
            options.method_41808().method_41748(rememberedFov);
        }
        if (rememberedInvertMouse != null) {
            options.method_42438().method_41748(rememberedInvertMouse);
        }
    }

    // Re-applies the challenge overrides once the options file has been written
    public static void afterOptionsWrite(class_315 options) {
        // The FOV is recomputed instead of cached; if no challenge overrides it any more, the
        // player's value written above stays.
        if (Boolean.TRUE.equals(writeFovValue)) {
            Integer value = currentFovOverride();
            if (value != null) {
                options.method_41808().method_41748(value);
            }
        }
        if (Boolean.TRUE.equals(writeInvertMouseValue) && shouldInvertMouse()) {
            options.method_42438().method_41748(true);
        }
        // Cleared so that an afterOptionsWrite call without a matching beforeOptionsWrite changes
        // nothing.
        writeFovValue = null;
        writeInvertMouseValue = null;
    }

    private static void applyFov(class_310 client) {
        if (client == null) {
            return;
        }

        Integer override = currentFovOverride();
        if (override == null) {
            restoreFov(client);
            return;
        }

        // Only the first override remembers the option; without this check the second tick would
        // store the override itself as the player's value.
        if (rememberedFov == null) {
            rememberedFov = client.field_1690.method_41808().method_41753();
        }
        client.field_1690.method_41808().method_41748(override);
    }

    private static void restoreFov(class_310 client) {
        if (client == null || rememberedFov == null) {
            return;
        }
        client.field_1690.method_41808().method_41748(rememberedFov);
        rememberedFov = null;
    }

    /**
     * Challenges are tried highest token first, skipping non-CLIENT ones, and the first non-null
     * override is rounded with Math.round and returned. The base passed in is rememberedFov, else
     * the live option, else 70.0; for example, with no remembered value, an option of 90 and an
     * override of 45.5, the result is 46.
     */
    private static Integer currentFovOverride() {
        Integer original = rememberedFov;
        List<ChallengeInstance> values = new ArrayList<>(ACTIVE.values());
        values.sort(Comparator.comparingLong(ChallengeInstance::getToken).reversed());
        for (ChallengeInstance instance : values) {
            if (instance.getChallenge().getMode() != ChallengeMode.CLIENT) {
                continue;
            }
            if (original == null) {
                // The live option is read only when nothing is remembered, because while an
                // override is in place it holds the override rather than the player's value.
                original = class_310.method_1551() == null ? null : class_310.method_1551().field_1690.method_41808().method_41753();
            }
            double originalValue = original == null ? 70.0 : original.intValue();
            Double override = instance.getChallenge().getFovOverride(originalValue, instance);
            if (override != null) {
                return (int) Math.round(override);
            }
        }
        return null;
    }

    private static void applyInvertMouse(class_310 client) {
        if (client == null) {
            return;
        }

        if (!shouldInvertMouse()) {
            restoreInvertMouse(client);
            return;
        }

        // As with FOV, only the first forcing tick records the player's setting, so repeated ticks
        // keep the original.
        if (rememberedInvertMouse == null) {
            rememberedInvertMouse = client.field_1690.method_42438().method_41753();
        }
        client.field_1690.method_42438().method_41748(true);
    }

    private static boolean shouldInvertMouse() {
        for (ChallengeInstance instance : ACTIVE.values()) {
            if (instance.getChallenge().getMode() == ChallengeMode.CLIENT && instance.getChallenge().forceInvertMouse()) {
                return true;
            }
        }
        return false;
    }

    private static void restoreInvertMouse(class_310 client) {
        if (client == null || rememberedInvertMouse == null) {
            return;
        }
        client.field_1690.method_42438().method_41748(rememberedInvertMouse);
        rememberedInvertMouse = null;
    }

    /**
     * Without a client shader, or when the chosen challenge returns none, the shader is disabled.
     * Otherwise a load is requested when the wanted id differs from appliedShader or from what
     * field_1773.method_62906 reports, for example after the renderer's post processor was
     * cleared.
     */
    private static void applyShader(class_310 client) {
        if (client == null) {
            return;
        }

        ChallengeInstance instance = currentShaderInstance();
        if (instance == null) {
            disableShader(client);
            return;
        }

        class_2960 shader = instance.getChallenge().getShader(instance);
        if (shader == null) {
            disableShader(client);
            return;
        }

        class_2960 active = client.field_1773.method_62906();
        if (!shader.equals(appliedShader) || active == null || !shader.equals(active)) {
            CONTEXT.loadShader(shader);
        }
    }

    // The last active client challenge with a shader wins
    private static ChallengeInstance currentShaderInstance() {
        // ACTIVE is in insertion order, so the selection is the most recently added CLIENT
        // challenge that has a shader, not the one with the highest token.
        ChallengeInstance selected = null;
        for (ChallengeInstance instance : ACTIVE.values()) {
            if (instance.getChallenge().getMode() != ChallengeMode.CLIENT) {
                continue;
            }
            if (instance.getChallenge().getShader(instance) == null) {
                continue;
            }
            selected = instance;
        }
        return selected;
    }

    /**
     * method_62905 is only called when this class has applied a shader and the renderer reports
     * one; with appliedShader null the renderer is left alone.
     */
    private static void disableShader(class_310 client) {
        if (client == null) {
            return;
        }

        if (appliedShader != null && client.field_1773.method_62906() != null) {
            client.field_1773.method_62905();
        }
        appliedShader = null;
    }

    /**
     * The remembered code is applied and resources are reloaded before it is cleared; when nothing
     * was remembered the language is left as it is.
     */
    private static void restoreLanguage(class_310 client) {
        if (client == null || rememberedLanguageCode == null) {
            return;
        }

        CONTEXT.setLanguage(rememberedLanguageCode);
        CONTEXT.reloadResources();
        rememberedLanguageCode = null;
    }

    /**
     * Each entry loses one tick and is dropped once it reaches zero: an entry created at 100 shows
     * 99 down to 1 and is removed on the hundredth call. Changes are applied after the loop so the
     * map is not modified while it is being iterated.
     */
    private static void tickRecent() {
        List<Long> expired = new ArrayList<>();
        List<Map.Entry<Long, DisplayEntry>> updates = new ArrayList<>();
        for (Map.Entry<Long, DisplayEntry> entry : RECENT.entrySet()) {
            DisplayEntry display = entry.getValue();
            int remaining = display.remainingTicks() - 1;
            if (remaining <= 0) {
                expired.add(entry.getKey());
                continue;
            }
            updates.add(Map.entry(entry.getKey(), new DisplayEntry(display.name(), display.totalTicks(), remaining, true)));
        }
        for (Map.Entry<Long, DisplayEntry> entry : updates) {
            RECENT.put(entry.getKey(), entry.getValue());
        }
        for (Long token : expired) {
            RECENT.remove(token);
        }
    }

    /**
     * One challenge as sent by the server; the token identifies the same instance across syncs.
     */
    public record SyncEntry(long token, String id, int totalTicks, int remainingTicks) {
    }

    /**
     * instant is true for challenges whose totalTicks is 1 or less, and for every RECENT entry.
     */
    public record DisplayEntry(String name, int totalTicks, int remainingTicks, boolean instant) {
    }

    /**
     * The challenges' access to client state. Each remember method only records a value when none
     * is held yet, so the player's first value survives repeated calls.
     */
    private static final class Context implements ChallengeClientContext {
        @Override
        public boolean hasActiveChallenge(String challengeId) {
            return ClientChallengeState.isChallengeActive(challengeId);
        }

        @Override
        public void rememberFov() {
            if (rememberedFov == null && class_310.method_1551() != null) {
                rememberedFov = class_310.method_1551().field_1690.method_41808().method_41753();
            }
        }

        @Override
        public Double getRememberedFov() {
            return rememberedFov == null ? null : rememberedFov.doubleValue();
        }

        @Override
        public void rememberInvertMouse() {
            if (rememberedInvertMouse == null && class_310.method_1551() != null) {
                rememberedInvertMouse = class_310.method_1551().field_1690.method_42438().method_41753();
            }
        }

        @Override
        public Boolean getRememberedInvertMouse() {
            return rememberedInvertMouse;
        }

        @Override
        public void rememberLanguage() {
            if (rememberedLanguageCode != null) {
                return;
            }

            class_310 client = class_310.method_1551();
            if (client == null) {
                return;
            }
            rememberedLanguageCode = client.method_1526().method_4669();
        }

        @Override
        public String getRememberedLanguageCode() {
            return rememberedLanguageCode;
        }

        @Override
        public void setLanguage(String code) {
            class_310 client = class_310.method_1551();
            if (client == null) {
                return;
            }

            class_1076 manager = client.method_1526();
            // A code that method_4668 does not resolve is ignored. The switch alone does not
            // reload resources; the caller must call reloadResources, as restoreLanguage does.
            if (manager.method_4668(code) != null) {
                manager.method_4667(code);
            }
        }

        @Override
        public List<String> getAvailableLanguageCodes() {
            class_310 client = class_310.method_1551();
            List<String> codes = new ArrayList<>();
            if (client == null) {
                return codes;
            }
            // A new list is built on each call from the keys of method_4665; it is empty when
            // there is no client.
            codes.addAll(client.method_1526().method_4665().keySet());
            return codes;
        }

        @Override
        public void reloadResources() {
            class_310 client = class_310.method_1551();
            if (client != null) {
                client.method_1521();
            }
        }

        @Override
        public void loadShader(class_2960 shaderId) {
            class_310 client = class_310.method_1551();
            if (client == null) {
                return;
            }

            // The shader is set on the client thread. appliedShader changes only when that task
            // runs, so getLoadedShader can still return the previous id just after this call.
            client.execute(() -> {
                ((GameRendererInvoker) client.field_1773).invokeSetPostProcessor(shaderId);
                appliedShader = shaderId;
            });
        }

        @Override
        public void disableShader() {
            ClientChallengeState.disableShader(class_310.method_1551());
        }

        @Override
        public class_2960 getLoadedShader() {
            return appliedShader;
        }

        @Override
        public List<class_2960> getAvailableShaders() {
            // A fixed list of five shader ids that challenges can choose from.
            return List.of(
                    class_2960.method_60655("twistmycraft", "desaturate"),
                    class_2960.method_60655("minecraft", "invert"),
                    class_2960.method_60655("twistmycraft", "mosaic"),
                    class_2960.method_60655("twistmycraft", "oversaturate"),
                    class_2960.method_60655("twistmycraft", "red")
            );
        }

        @Override
        public long getTickCounter() {
            return tickCounter;
        }
    }
}
