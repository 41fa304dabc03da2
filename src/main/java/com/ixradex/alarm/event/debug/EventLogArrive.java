/*
 * Callback reporting whether a log file arrived successfully, along with its file name.
 */
package com.ixradex.alarm.event.debug;

import com.ixradex.alarm.event.Event;

public interface EventLogArrive extends Event {

    void onLogArrive(boolean isSuccess, String fileName);
}
