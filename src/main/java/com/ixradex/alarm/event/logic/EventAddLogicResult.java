/*
 * Callback reporting the outcome of adding a logic entry as an ErrorCode.
 */
package com.ixradex.alarm.event.logic;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.ErrorCode;

public interface EventAddLogicResult extends Event {

    void onAddResult(ErrorCode errorCode);
}
