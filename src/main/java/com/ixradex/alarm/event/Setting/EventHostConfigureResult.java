/*
 * Event interface whose single callback receives one ErrorCode result.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.ErrorCode;

public interface EventHostConfigureResult extends Event {
	void onHostConfigureResult(ErrorCode errorCode);
}
