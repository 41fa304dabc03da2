/*
 * Blends two ARGB colors channel by channel, and replaces a color's alpha with a scaled copy of
 * its own.
 */
package com.ixradex.alarm.util;

import android.graphics.Color;

public class ColorUtil {

    private static int blendChannel(int a, int b, float ratio) {
        // Linear interpolation, rounded. For example, a=0, b=255 and ratio 0.5 give 127.5, which
        // rounds to 128.
        return Math.round(a + (b - a) * ratio);
    }

    public static int blendColor(int c1, int c2, float p) {
        // Equal colors, or p exactly 0 or 1, return an input color directly without per-channel
        // math.
        if (c1 == c2) {
            return c2;
        }
        else if (p == 0) {
            return c1;
        }
        else if (p == 1) {
            return c2;
        }
        else {
            int alpha = blendChannel(Color.alpha(c1), Color.alpha(c2), p);
            int red = blendChannel(Color.red(c1), Color.red(c2), p);
            int green = blendChannel(Color.green(c1), Color.green(c2), p);
            int blue = blendChannel(Color.blue(c1), Color.blue(c2), p);
            return Color.argb(alpha, red, green, blue);
        }
    }

    public static int withAlpha(int color, float p) {
        int alpha = Math.round(Color.alpha(color) * p);
        // The RGB bits are kept by the mask and the scaled alpha goes in the top byte. For
        // example, alpha 255 with p 0.5 gives 128.
        return alpha << 24 | (16777215 & color);
    }
}
