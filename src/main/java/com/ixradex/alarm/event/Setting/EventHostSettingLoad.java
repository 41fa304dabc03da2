/*
 * Event interface whose single callback receives an ErrorCode together with a HostConfig.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.config.HostConfig;

/**
 * 设备信息读取
 * 
 * 
 */
public interface EventHostSettingLoad extends Event {
	void onHostConfigLoad(ErrorCode errorCode, HostConfig config);
}
