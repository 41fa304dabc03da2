/*
 * Callback delivering the loaded LogicConfig list together with the ErrorCode of the fetch.
 */
package com.ixradex.alarm.event.logic;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.config.LogicConfig;

import java.util.List;

public interface EventFetchLogicList extends Event {

    void onLoadLogicList(ErrorCode errorCode, List<LogicConfig> list);
}
