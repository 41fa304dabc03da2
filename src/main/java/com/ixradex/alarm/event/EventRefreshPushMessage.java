/*
 * Event interface whose callback receives a SystemPushInfo list plus a boolean isFirst flag.
 */
package com.ixradex.alarm.event;

import com.ixradex.alarm.model.SystemPushInfo;

import java.util.List;

/**
 * 刷新推送消息;
 */
public interface EventRefreshPushMessage extends Event{

	void refreshPushMessage(List<SystemPushInfo> list, boolean isFirst);

}
