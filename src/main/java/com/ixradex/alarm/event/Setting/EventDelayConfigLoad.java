/*
 * Event interface whose single callback receives one HostDelayConfig value.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.config.HostDelayConfig;

//载入延迟时间
public interface EventDelayConfigLoad extends Event {
	void DelayConfigLoad(HostDelayConfig config);
}
