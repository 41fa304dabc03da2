/*
 * Event interface whose callback receives an ErrorCode and a String message.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.ErrorCode;

public interface EventSaveSystemConfig extends Event {
	void onWorkDone(ErrorCode eCode, String eMessage);
}
