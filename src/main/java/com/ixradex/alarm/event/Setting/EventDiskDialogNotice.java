/*
 * Event interface whose single callback receives one String content value.
 */
package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;

/**
 * 硬盘页对话框提示信息的标准接口
 * 
 */
public interface EventDiskDialogNotice extends Event {
	public void showNotice(String content);
}
