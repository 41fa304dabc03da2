/*
 * Callback delivering the login ErrorCode and the UserInfo that goes with it.
 */
package com.ixradex.alarm.event.login;

import com.ixradex.alarm.event.Event;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.UserInfo;

public interface EventLoginAuth extends Event {

    void onLoginDone(ErrorCode errorCode, UserInfo info);
}
