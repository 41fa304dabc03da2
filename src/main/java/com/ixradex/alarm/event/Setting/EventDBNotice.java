/*
 * Event interface whose single callback receives an int node id.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;

public interface EventDBNotice extends Event {
	public void notice(int nodeId);

}
