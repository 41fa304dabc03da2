/*
 * Event interface whose single callback receives one String content value.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;

/**
 * 配置模块，工程页控制器接口
 * 
 */
public interface EventProjectFragmentNotice extends Event {
	public void notice(String content);
}
