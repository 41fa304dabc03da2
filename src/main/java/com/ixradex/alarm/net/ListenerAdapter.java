/*
 * Turns channel callbacks into ConnectionManager calls. Raw data becomes a ResponsePacket that is
 * logged and queued for the receive scheduler. Message, ack, text and byte events go straight to
 * the manager's dispatch methods on the calling thread. onStopped does nothing.
 */
package com.ixradex.alarm.net;

import com.ixradex.alarm.packet.Packet;
import com.ixradex.alarm.packet.ResponsePacket;
import com.ixradex.alarm.util.CommonUtils;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

public class ListenerAdapter{

    private ConnectionManager manager;

    public ListenerAdapter(ConnectionManager manager){
        this.manager = manager;
    }

    public void onDataReceived(SocketAddress address, ByteBuffer data, int sn, int cmd){
        ResponsePacket packet = manager.buildPacket(data, sn, cmd);
        CommonUtils.logPacket(packet);
        manager.queueReceived(packet);
    }
    
    public void onMessage(Packet packet){
        manager.dispatchMessage(packet);
    }
    
    public void onAck(Packet packet){
        manager.dispatchAck(packet);
    }
    
    public void onText(String text, SocketAddress remote){
        manager.dispatchText(text, remote);
    }
    
    public void onBytes(byte[] data, SocketAddress remote){
        manager.dispatchBytes(data, remote);
    }
    
    public void onStopped(){
        
    }
    
}
