/*
 * Callback reporting the ErrorCode of a save together with a path string.
 */
package com.ixradex.alarm.event.logic;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.ErrorCode;

public interface EventSaveLogicResult extends Event {

    void onSaveResult(ErrorCode errorCode, String path);
}
