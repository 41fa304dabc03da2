/*
 * Builds a synthesizer bound to a new SpeechListener and applies a fixed set of parameters to it
 * at construction. The caller must call release() when done, which tears the synthesizer down and
 * interrupts every tracked worker thread that is still alive.
 */
package com.ixradex.alarm.a;

import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpeechManager {

    com.baidu.b.a_2 synthesizer;
    private List<Thread> workerThreads = new ArrayList<>();


    public SpeechManager(Context context) {
        SpeechListener speechListener = new SpeechListener(context);
        synthesizer = new com.baidu.b.a_2(context, "holder", speechListener);
        // The integer setting is applied first, then each string key/value pair; numeric values
        // are passed as strings.
        synthesizer.a(AudioManager.STREAM_MUSIC);
        synthesizer.a("per", "0");
        synthesizer.a("vol", "5");
        synthesizer.a("spd", "5");
        synthesizer.a("pit", "5");
        synthesizer.a("aue", "1");
        synthesizer.a("rate", "4");

    }

    public void release() {
        synthesizer.a();
        // Removing through the iterator avoids a ConcurrentModificationException; finished threads
        // are dropped without being interrupted.
        Iterator<Thread> iterator = workerThreads.iterator();
        while (iterator.hasNext()) {
            Thread next = iterator.next();
            if (next.isAlive()) {
                next.interrupt();
            }
            iterator.remove();
        }
    }
}
