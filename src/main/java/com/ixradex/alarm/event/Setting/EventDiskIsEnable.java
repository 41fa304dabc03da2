/*
 * Callback receives a position, a boolean and a DiskSelect int.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;

/**
 * 控制设备加载的使能位
 * 
 * 
 */
public interface EventDiskIsEnable extends Event {
	public void DiskIsEnable(int position, boolean id, int DiskSelect);
}
