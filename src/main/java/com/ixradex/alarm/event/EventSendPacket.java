/*
 * Event interface whose single callback receives one OutgoingPacket to handle.
 */
package com.ixradex.alarm.event;

import com.ixradex.alarm.packet.OutgoingPacket;

/**
 * 包发送事件;
 * 
 * 
 */
public interface EventSendPacket extends Event{
	
	public void sendPacket(OutgoingPacket packet);
}
