/*
 * Converts dp to pixels and reads color attributes from a Context's theme, falling back to a
 * caller-given color.
 */
package com.ixradex.alarm.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;

import com.ixradex.alarm.R;

public class ThemeUtil {
    /**
     * A single TypedValue is reused by every call, and each resolve overwrites it.
     */
    private static TypedValue typedValueCache;

    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. For
        // example, 10 dp at density 1.33 gives 13.3 + 0.5, which truncates to 13.
        return (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()) + 0.5F);
    }

    private static int resolveThemeColor(Context context, int resId, int replacementColor) {
        if(typedValueCache == null) {
            typedValueCache = new TypedValue();
        }

        try {
            Resources.Theme theme = context.getTheme();
            boolean resolved = false;
            if(theme != null) {
                // With resolveRefs set to true, references are followed to the final value before
                // its type is checked.
                resolved = theme.resolveAttribute(resId, typedValueCache, true);
            }

            // Only color types (TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT) are accepted
            if(resolved && typedValueCache.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValueCache.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return typedValueCache.data;
            }
        } catch (Exception e) {
        }

        // Reached when the theme is null, the attribute is missing or not a color, or an exception
        // was swallowed above.
        return replacementColor;
    }

    @TargetApi(21)
    public static int getControlNormalColor(Context context, int replacementColor) {
        return resolveThemeColor(context, R.attr.colorControlNormal, replacementColor);
    }

    @TargetApi(21)
    public static int getControlActivatedColor(Context context, int replacementColor) {
        return resolveThemeColor(context, R.attr.colorControlActivated, replacementColor);
    }

    @TargetApi(21)
    public static int getControlHighlightColor(Context context, int replacementColor) {
        // On API 21 and above the platform's colorControlHighlight attribute is read. Below that,
        // the app's own attribute is used.
        if(Build.VERSION.SDK_INT >= 21) {
            return resolveThemeColor(context, android.R.attr.colorControlHighlight, replacementColor);
        } else {
            return resolveThemeColor(context, R.attr.colorControlHighlight, replacementColor);
        }
    }

    @TargetApi(21)
    public static int getSwitchThumbNormalColor(Context context, int replacementColor) {
        return resolveThemeColor(context, R.attr.colorSwitchThumbNormal, replacementColor);
    }
}
