/*
 * Event interface whose single callback receives an ArrayList of SystemPushInfo items.
 */
package com.ixradex.alarm.event;

import com.ixradex.alarm.model.SystemPushInfo;

import java.util.ArrayList;

/**
 * 推送通知事件
 * 
 * 
 */
public interface EventPushMessageArrive extends Event {

	void onPushMessageArrive(ArrayList<SystemPushInfo> pushList);
}
