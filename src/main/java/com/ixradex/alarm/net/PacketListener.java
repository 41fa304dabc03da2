/*
 * Application callbacks from the network layer. onRequest runs on the receive scheduler's thread,
 * and the others run on the thread that reported the event.
 */
package com.ixradex.alarm.net;

import com.ixradex.alarm.packet.Packet;
import com.ixradex.alarm.packet.ResponsePacket;

import java.net.SocketAddress;

public interface PacketListener {

	public void onMessage(Packet msg);
	
	/**
	 * 応答がきました
	 * 
	 * @param msg
	 */
	public void onAck(Packet msg);
	
	public void onText(String text, SocketAddress remote);
	public void onBytes(byte[] data, SocketAddress remote);
	public void onRequest(ResponsePacket packet);
}
