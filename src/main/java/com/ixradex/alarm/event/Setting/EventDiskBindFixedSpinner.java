/*
 * Event interface whose single callback receives one DiskConfig value.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.config.DiskConfig;

//address fixed信息读取
public interface EventDiskBindFixedSpinner extends Event{
	void onFixedSpinner(DiskConfig config);
}
