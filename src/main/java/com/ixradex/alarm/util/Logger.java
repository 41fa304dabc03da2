/*
 * Sends log lines to Android's Log under the tag "ixradex", gated by static switches.
 */
package com.ixradex.alarm.util;

import android.util.Log;

public class Logger {
    /**
     * Master switch: while it is false, nothing is logged at any level.
     */
    public static boolean debugEnabled;

    /**
     * Each *Off flag silences one level, and only while debugEnabled is true.
     */
    public static boolean debugOff;

    public static boolean infoOff;
    public static boolean warnOff;
    public static boolean errorOff;

    public static void debug(String s) {
        if (debugEnabled && !debugOff) {
            Log.d("ixradex", s);
        }
    }

    /**
     * Same gate as debug(), but the tag is supplied by the caller.
     */
    public static void debugWithTag(String tag, String s) {
        if (debugEnabled && !debugOff) {
            Log.d(tag, s);
        }
    }

    public static void info(String s) {
        if (debugEnabled && !infoOff) {
            Log.i("ixradex", s);
        }
    }

    public static void error(String s) {
        if (debugEnabled && !errorOff) {
            Log.e("ixradex", s);
        }
    }

    public static void errorWithStack(String s, Throwable throwable) {
        if (debugEnabled && !errorOff) {
            // The stack trace is appended directly after the message with no separator.
            Log.e("ixradex", s + Log.getStackTraceString(throwable));
        }
    }

    public static void warn(String s) {
        if (debugEnabled && !warnOff) {
            Log.w("ixradex", s);
        }
    }

}
