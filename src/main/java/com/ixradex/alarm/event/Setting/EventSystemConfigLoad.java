/*
 * Event interface whose single callback receives an ErrorCode together with a SystemConfig.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.config.SystemConfig;

/**
 * 系统配置读取
 * 
 * 
 */
public interface EventSystemConfigLoad extends Event {
	void onSystemConfigLoad(ErrorCode errorCode, SystemConfig config);
}
