/*
 * Holds process-wide speech settings as mutable public static fields with their defaults;
 * getLanguage returns whatever the language field holds at call time, so any later reassignment is
 * seen by callers.
 */
package com.ixradex.alarm.a;

public class SpeechConfig {

    public static int appId = 0x1000001;

    public static String language = "cmn-Hans-CN";

    public static int timeout = 20000;

    public static boolean enableOnline = true;
    public static boolean enableCache = true;
    public static boolean enableRetry = true;
    public static boolean enableStream = true;

    private static int stateHandle = 0;
    private static int stateIndex = 0;

    public static String getLanguage() {
        return language;
    }
}
