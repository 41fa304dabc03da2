/*
 * Callback reporting one logged packet line: received is true for an incoming line and false for
 * an outgoing one, and content is the line.
 */
package com.ixradex.alarm.event.debug;

import com.ixradex.alarm.event.Event;

public interface EventLogArrive extends Event {

    void onLogArrive(boolean received, String content);
}
