/*
 * Event interface with a single no-argument callback.
 */
package com.ixradex.alarm.event;

/**
 * 推送数据缓存完成的通知;
 * 
 * 
 */
public interface EventFetchPushCache  extends Event{
	void onFetchPushCache();
}
