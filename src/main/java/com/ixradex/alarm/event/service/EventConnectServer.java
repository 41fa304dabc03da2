/*
 * Event contract asking a listener to connect to an ip and port, with a timeout value.
 */
package com.ixradex.alarm.event.service;

import com.ixradex.alarm.event.Event;

public interface EventConnectServer extends Event {

    void doConnectWork(String ip, int port, int timeout);
}
