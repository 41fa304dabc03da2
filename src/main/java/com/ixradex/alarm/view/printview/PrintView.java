/*
 * TextView that shows one glyph of an icon font. The font is loaded from an asset path and kept
 * in a shared cache, since lists set it again on every bind; the colour is given as a colour
 * resource id.
 */
package com.ixradex.alarm.view.printview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class PrintView extends TextView {

    private static final Map<String, Typeface> FONTS = new HashMap<>();

    public PrintView(Context context) {
        super(context);
    }

    public PrintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconText(int resId) {
        setText(resId);
    }

    public void setIconText(CharSequence text) {
        setText(text);
    }

    public CharSequence getIconText() {
        return getText();
    }

    public void setIconFont(String path) {
        Typeface font = FONTS.get(path);
        if (font == null) {
            font = Typeface.createFromAsset(getContext().getAssets(), path);
            FONTS.put(path, font);
        }
        setTypeface(font);
    }

    public void setIconColor(int colorRes) {
        setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
