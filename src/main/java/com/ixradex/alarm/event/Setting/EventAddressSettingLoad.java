/*
 * Event interface whose single callback receives an ErrorCode together with an AddressConfig.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.config.AddressConfig;

//address配置信息读取
public interface EventAddressSettingLoad extends Event{
	void onAddressLoad(ErrorCode errorCode, AddressConfig config);
}
