/*
 * Event interface whose single callback receives only an ErrorCode result.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.ErrorCode;

/**
 * 设备配置结果;
 * 
 * 
 */
public interface EventConfigureResult extends Event {

	void onConfigureResult(ErrorCode errorCode);
}
