/*
 * Maps wheel positions to a run of consecutive integers from first to last inclusive, and renders
 * each as text, either plain decimal or through the optional format string.
 */
package com.ixradex.alarm.adapter;

import android.content.Context;

public class NumberRangeAdapter extends AbstractWheelTextAdapter {
    // Range
    private int first;
    private int last;
    /**
     * A null format means values are rendered with Integer.toString.
     */
    private String format;
    
    /**
     * Constructor
     * @param context the current context
     * @param first the first value of number interval
     * @param last the last value of number interval
     */
    public NumberRangeAdapter(Context context, int first, int last) {
        this( context, first, last, null);
    }
    
    /**
     * Constructor
     * @param context the current context
     * @param first the first value of number interval
     * @param last the last value of number interval
     * @param format the format string
     */
    public NumberRangeAdapter(Context context, int first, int last, String format) {
        super(context);
        
        this.first = first;
        this.last = last;
        this.format = format;
    }

    @Override
    public CharSequence getItem(int index) {
        // Indices outside 0..count-1 return null, so a range where last is below first yields a
        // count of zero or less and every lookup returns null.
        if (index >= 0 && index < getItemsCount()) {
            // Position is an offset from first: for first=5 and last=10 there are 6 items, and
            // index 3 gives 8.
            int value = first + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both ends are inclusive, hence the +1.
        return last - first + 1;
    }
}
