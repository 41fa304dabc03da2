/*
 * Callback receives a position, an isEnable flag and a disk int.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;

/**
 * 控制设备加载的使能位
 * 
 * 
 */
public interface EventDiskIsEnable extends Event {
	public void DiskIsEnable(int position, boolean isEnable, int disk);
}
