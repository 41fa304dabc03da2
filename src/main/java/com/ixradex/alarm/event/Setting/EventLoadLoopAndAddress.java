/*
 * Event interface whose single callback receives one DiskConfig value.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.config.DiskConfig;

//载入环线和地址
public interface EventLoadLoopAndAddress extends Event {
	void LoadLoopAndAddress(DiskConfig config);
}
