/*
 * Callback receives a SocketAddress, and a false result lets a one-target delivery move to an
 * earlier handler.
 */
package com.ixradex.alarm.event;

import java.net.SocketAddress;

/**
 * 在TCP发生错误时出发;
 * 
 * 
 */
public interface EventTCPDisconnect extends Event {

	boolean disconnectNotify(SocketAddress socketAddress);

}
