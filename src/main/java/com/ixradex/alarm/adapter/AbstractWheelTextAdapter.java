/*
 * Base for wheel adapters that show text: the subclass gives the item count and the text at each
 * position.
 */
package com.ixradex.alarm.adapter;

import android.content.Context;

public abstract class AbstractWheelTextAdapter {

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract CharSequence getItem(int index);

    public abstract int getItemsCount();
}
