/*
 * Event interface whose single callback receives an AddressConfig, with no ErrorCode.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.config.AddressConfig;

//address面板信息读取
public interface EventDiskAddressLoad extends Event {
	void onAddressLoad(AddressConfig config);
}
