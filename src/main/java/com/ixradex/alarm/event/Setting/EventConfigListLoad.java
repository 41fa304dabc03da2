package com.ixradex.alarm.event.Setting;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.CommonModel;
import com.ixradex.alarm.model.ErrorCode;

import java.util.List;

/**
 * 加载设备配置列表事件
 * 
 * 
 */
public interface EventConfigListLoad extends Event {

	/**
	 * 加载设备列表完成;
	 */
	void onConfigListLoad(ErrorCode resultCode, List<CommonModel> deviceList, int type);

}
