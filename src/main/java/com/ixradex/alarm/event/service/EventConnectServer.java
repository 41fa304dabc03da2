/*
 * Event contract asking a listener to connect to an ip and port, with the login type (0 remote
 * account, 1 local host password) that ConnectionController.connectServer takes.
 */
package com.ixradex.alarm.event.service;

import com.ixradex.alarm.event.Event;

public interface EventConnectServer extends Event {

    void doConnectWork(String ip, int port, int loginType);
}
