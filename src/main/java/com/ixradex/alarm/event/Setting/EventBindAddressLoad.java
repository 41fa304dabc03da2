/*
 * Event interface whose single callback receives one AllAddressConfig value.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.config.AllAddressConfig;

//地址环线的绑定
public interface EventBindAddressLoad extends Event {
	void onLoopLoad(AllAddressConfig config);
}
