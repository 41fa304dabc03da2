/*
 * The app's styled ImageView; it behaves as the plain widget.
 */
package com.ixradex.alarm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FlatImageView extends ImageView {

    public FlatImageView(Context context) {
        super(context);
    }

    public FlatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
