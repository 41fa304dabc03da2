/*
 * Checks whether an int array holds a value.
 */
package com.ixradex.alarm.util;

import java.util.concurrent.atomic.AtomicInteger;

public class ArrayUtil {

    private static final AtomicInteger idCounter = new AtomicInteger(1);

    public ArrayUtil() {
    }

    public static boolean contains(int[] values, int current) {
        // A null array, and also an empty one, yields false.
        if (values == null) {
            return false;
        }
        int length = values.length;

        // Linear scan that stops at the first match, so duplicates make no difference.
        for (int i = 0; i < length; ++i) {
            int value = values[i];
            if (value == current) {
                return true;
            }
        }
        return false;
    }

}
