/*
 * The app's styled on/off switch; it behaves as the plain android.widget.Switch.
 */
package com.ixradex.alarm.view;

import android.content.Context;
import android.util.AttributeSet;

public class Switch extends android.widget.Switch {

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
