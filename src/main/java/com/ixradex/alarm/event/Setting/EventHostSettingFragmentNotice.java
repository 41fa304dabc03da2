/*
 * Event interface whose single callback receives one String content value.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;

/**
 * 配置模块，设备页控制器接口
 * 
 */
public interface EventHostSettingFragmentNotice extends Event {
	public void notice(String content);
}
