/*
 * Drains the manager's send queue, passing each packet to writePacket until poll returns null, and
 * always returns null.
 */
package com.ixradex.alarm.net;

import com.ixradex.alarm.packet.OutgoingPacket;

import java.util.concurrent.Callable;

public class SendTask<T> implements Callable<T> {

    private ConnectionManager manager;
	
    public SendTask(ConnectionManager manager){
        this.manager = manager;
    }
	
	@Override
	public T call() {
        T result = null;
        OutgoingPacket pkt = manager.pollSendPacket();
        while (pkt != null){
            // writePacket drops the packet when no connection thread exists.
            manager.writePacket(pkt);
            pkt = manager.pollSendPacket();
        }
        return result;
	}

}
