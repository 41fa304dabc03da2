/*
 * Callback carrying an ErrorCode, a SystemPushInfo list, a page index and an end flag for paged
 * message fetches.
 */
package com.ixradex.alarm.event.search;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.SystemPushInfo;

import java.util.ArrayList;

public interface EventSearchSystemMessage extends Event {

    void onFetchMessage(ErrorCode eCode, ArrayList<SystemPushInfo> list, int pageIndex, boolean isEnd);
}
