/*
 * Callback delivering a list of SystemPushInfo records from a push-message search with its
 * ErrorCode.
 */
package com.ixradex.alarm.event.search;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.SystemPushInfo;

import java.util.List;

public interface EventSearchPushMessage extends Event {

    void onSearchPushResult(ErrorCode errorCode, List<SystemPushInfo> list);
}
