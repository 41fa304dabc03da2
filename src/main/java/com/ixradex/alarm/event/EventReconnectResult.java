/*
 * Event interface whose single callback receives one ErrorCode as its result.
 */
package com.ixradex.alarm.event;

import com.ixradex.alarm.model.ErrorCode;

/**
 * 重连结果通知;
 * 
 * 
 */
public interface EventReconnectResult extends Event {

	public void onReconnectResult(ErrorCode errorCode);

}
