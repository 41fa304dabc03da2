/*
 * Event interface whose single callback receives a list of ZoneModel entries.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.ZoneModel;

import java.util.List;

public interface EventZoneLoad extends Event {
	void onZoneLoad(List<ZoneModel> controlFilterList);
}
