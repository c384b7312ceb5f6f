/*
 * Limits the visible area to a half-size window that drifts across the screen and bounces off its
 * edges for 45 seconds. Position, previous position, velocity, window size and the last processed
 * tick are kept in the instance data under the key constants, so getViewportMask can be called
 * every frame. It moves the window once per tick and blends the previous and current positions
 * with tickDelta for smooth rendering.
 */
package org.selnobex.twistmycraft.challenge.impl;

import org.selnobex.twistmycraft.challenge.Challenge;
import org.selnobex.twistmycraft.challenge.ChallengeDefinition;
import org.selnobex.twistmycraft.challenge.ChallengeInstance;
import org.selnobex.twistmycraft.challenge.ChallengeMode;
import org.selnobex.twistmycraft.challenge.ChallengeTiming;
import org.selnobex.twistmycraft.challenge.ViewportMask;

@ChallengeDefinition(
        id = "screensaver",
        name = "Screensaver",
        mode = ChallengeMode.CLIENT,
        timing = ChallengeTiming.TIMED,
        durationSeconds = 45
)
public class ScreensaverChallenge extends Challenge {
    private static final String X_KEY = "x";
    private static final String Y_KEY = "y";
    private static final String PREV_X_KEY = "prevX";
    private static final String PREV_Y_KEY = "prevY";
    private static final String VX_KEY = "vx";
    private static final String VY_KEY = "vy";
    private static final String W_KEY = "w";
    private static final String H_KEY = "h";
    private static final String LAST_TICK_KEY = "lastTick";

    @Override
    public ViewportMask getViewportMask(int screenWidth, int screenHeight, float tickDelta, long tickCounter, ChallengeInstance instance) {
        // Example: a 1920x1080 screen gives a 960x540 window that can move within 0..960
        // horizontally and 0..540 vertically; 24 is the floor for tiny screens.
        int width = Math.max(24, screenWidth / 2);
        int height = Math.max(24, screenHeight / 2);
        int maxX = Math.max(0, screenWidth - width);
        int maxY = Math.max(0, screenHeight - height);

        Double x = instance.getData(X_KEY, Double.class);
        Double y = instance.getData(Y_KEY, Double.class);
        Double prevX = instance.getData(PREV_X_KEY, Double.class);
        Double prevY = instance.getData(PREV_Y_KEY, Double.class);
        Double vx = instance.getData(VX_KEY, Double.class);
        Double vy = instance.getData(VY_KEY, Double.class);
        Long lastTick = instance.getData(LAST_TICK_KEY, Long.class);

        // (Re)initialize centered when state is missing or the viewport size changed
        if (x == null || y == null || prevX == null || prevY == null || vx == null || vy == null
                || width != this.valueOrZero(instance.getData(W_KEY, Integer.class))
                || height != this.valueOrZero(instance.getData(H_KEY, Integer.class))) {
            // For the example above the window starts at (480, 270); if the window is wider than
            // the screen the offset is floored at 0. Missing W/H read as 0 through valueOrZero,
            // which never matches a size of at least 24, so this branch runs.
            x = (double) Math.max(0, (screenWidth - width) / 2);
            y = (double) Math.max(0, (screenHeight - height) / 2);
            prevX = x;
            prevY = y;
            vx = 4.5D;
            vy = 3.25D;
            instance.putData(W_KEY, width);
            instance.putData(H_KEY, height);
            instance.putData(X_KEY, x);
            instance.putData(Y_KEY, y);
            instance.putData(PREV_X_KEY, prevX);
            instance.putData(PREV_Y_KEY, prevY);
            instance.putData(VX_KEY, vx);
            instance.putData(VY_KEY, vy);
            instance.putData(LAST_TICK_KEY, tickCounter);
            return new ViewportMask((int) Math.round(x), (int) Math.round(y), width, height);
        }

        // Moves only when the tick counter has changed, so several frames within one tick do not
        // move the window repeatedly; each step is 4.5 by 3.25 pixels.
        if (lastTick == null || lastTick != tickCounter) {
            prevX = x;
            prevY = y;
            x += vx;
            y += vy;

            // Bounce: at x = 958 with vx = 4.5 the step reaches 962.5, so vx flips to -4.5 and x
            // is clamped to 960.
            if (x <= 0 || x >= maxX) {
                vx = -vx;
                x = Math.max(0.0D, Math.min(maxX, x));
            }

            if (y <= 0 || y >= maxY) {
                vy = -vy;
                y = Math.max(0.0D, Math.min(maxY, y));
            }

            instance.putData(X_KEY, x);
            instance.putData(Y_KEY, y);
            instance.putData(PREV_X_KEY, prevX);
            instance.putData(PREV_Y_KEY, prevY);
            instance.putData(VX_KEY, vx);
            instance.putData(VY_KEY, vy);
            instance.putData(LAST_TICK_KEY, tickCounter);
        }

        double renderX = this.lerp(prevX, x, tickDelta);
        double renderY = this.lerp(prevY, y, tickDelta);
        // Rounds the blended position to whole pixels, kept inside 0..maxX and 0..maxY.
        return new ViewportMask((int) Math.round(Math.max(0.0D, Math.min(maxX, renderX))), (int) Math.round(Math.max(0.0D, Math.min(maxY, renderY))), width, height);
    }

    private double lerp(double start, double end, float delta) {
        // delta is clamped to 0..1, so the result always lies between start and end.
        return start + (end - start) * Math.max(0.0F, Math.min(1.0F, delta));
    }

    private int valueOrZero(Integer value) {
        return value == null ? 0 : value;
    }
}
