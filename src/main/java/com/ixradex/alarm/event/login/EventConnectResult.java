/*
 * Callback reporting the outcome of a connection attempt as an ErrorCode.
 */
package com.ixradex.alarm.event.login;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.ErrorCode;

public interface EventConnectResult extends Event {

    void onConnectResult(ErrorCode errorCode);
}
