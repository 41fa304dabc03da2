/*
 * Callback reporting the ErrorCode of a delete, together with the affected logic id.
 */
package com.ixradex.alarm.event.logic;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.ErrorCode;

public interface EventDeleteLogicResult extends Event {

    void onDeleteResult(ErrorCode errorCode, int logicId);
}
