/*
 * A stand-in for the Baidu speech SDK, which no registry serves: the speech synthesizer. It takes
 * the settings the app gives it and produces no sound.
 */
package com.baidu.b;

import android.content.Context;

public class a_2 {

    public a_2(Context context, String holder, b_2 listener) {
    }

    /** Audio stream type. */
    public void a(int streamType) {
    }

    /** One synthesis parameter. */
    public void a(String key, String value) {
    }

    /** Stops and releases the synthesizer. */
    public void a() {
    }
}
