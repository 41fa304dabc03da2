/*
 * Callback given to the synthesizer by SpeechManager; it keeps the Context, but its only callback
 * has an empty body.
 */
package com.ixradex.alarm.a;

import android.content.Context;

import com.baidu.b.b_2;

public class SpeechListener implements b_2 {
    private Context context;

    public SpeechListener(Context context) {
        this.context = context;
    }

    @Override
    public void a(com.baidu.b.a_2 synthesizer) {
    }

}
