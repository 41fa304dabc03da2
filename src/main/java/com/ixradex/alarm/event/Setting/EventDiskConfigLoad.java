/*
 * Event interface whose single callback receives a list of DiskModel entries.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.DiskModel;

import java.util.List;

/**
 * 加载硬盘列表
 * 
 * 
 */
public interface EventDiskConfigLoad extends Event {

	void onDiskConfigLoad(List<DiskModel> diskList);
}
