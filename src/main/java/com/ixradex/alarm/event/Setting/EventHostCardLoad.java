/*
 * Event interface whose single callback receives an ArrayList of HostCardConfig entries.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.config.HostCardConfig;

import java.util.ArrayList;

//与硬盘的交互数据
public interface EventHostCardLoad extends Event {
	void onCardListLoad(ArrayList<HostCardConfig> cardList);
}
