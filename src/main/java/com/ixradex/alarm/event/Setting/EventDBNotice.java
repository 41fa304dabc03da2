/*
 * Event interface whose single callback receives an int result.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;

public interface EventDBNotice extends Event {
	public void notice(int result);

}
