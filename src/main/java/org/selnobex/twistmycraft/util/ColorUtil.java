package org.selnobex.twistmycraft.util;

public final class ColorUtil {
    private ColorUtil() {
    }

    /**
     * Moves every ARGB channel, alpha included, between the two colours along a sine of the wall
     * clock; the period grows with speed, so a larger value pulses more slowly.
     */
    public static int getSineWaveColor(int baseColor, int secondaryColor, int speed) {
        // t runs from 0 to 1. With speed 50 the divisor is 1000 ms, so one full pulse takes about
        // 6.3 seconds.
        double t = (Math.sin(System.currentTimeMillis() / (speed * 20.0)) + 1.0) / 2.0;
        int color = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int from = (baseColor >>> shift) & 0xFF;
            int to = (secondaryColor >>> shift) & 0xFF;
            // Masking after rounding keeps each channel inside its own byte before it is shifted
            // back.
            color |= ((int) Math.round(from + (to - from) * t) & 0xFF) << shift;
        }
        return color;
    }
}
