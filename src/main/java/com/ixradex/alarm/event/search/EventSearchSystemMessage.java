/*
 * Callback carrying an ErrorCode, a SystemPushInfo list, the server's total count and whether the
 * page refreshes the list, for paged message fetches.
 */
package com.ixradex.alarm.event.search;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.SystemPushInfo;

import java.util.ArrayList;

public interface EventSearchSystemMessage extends Event {

    void onFetchMessage(ErrorCode eCode, ArrayList<SystemPushInfo> list, int totalCount, boolean isRefresh);
}
