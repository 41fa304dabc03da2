/*
 * Holds the state that NIO channel subclasses share: an optional listener, direct read and write
 * buffers of MAX_PACK_SIZE bytes each, an atomic running flag and a selector. Subclasses report
 * incoming traffic through the notify methods. Each of these forwards to the ListenerAdapter only
 * when one has been set, so a channel without a listener drops its events. stop clears the remote
 * address before it tells the listener.
 */
package com.ixradex.alarm.net;

import com.ixradex.alarm.packet.Packet;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The abstraction for NIO communication channels. 
 * Give any subclass a chance to NIO communication
 */
public abstract class AbstractNioChannel extends AbstractChannel{

    protected ListenerAdapter listener;
    protected final static int MAX_PACK_SIZE = 65507;
    protected InetSocketAddress remoteAddress;
    /**
     * Direct buffers sit outside the Java heap and are allocated once, when the channel object is
     * created.
     */
    protected ByteBuffer readBuffer = ByteBuffer.allocateDirect(MAX_PACK_SIZE);
    protected ByteBuffer writeBuffer = ByteBuffer.allocateDirect(MAX_PACK_SIZE);
    protected AtomicBoolean running = new AtomicBoolean(false);
    protected Selector selector = null;
    
    public void setListener(ListenerAdapter listener){
    	this.listener = listener;
    }
    
    /**
     * The caller passes cmd before sn, but onDataReceived takes sn before cmd, so the arguments
     * are swapped here to match.
     */
    protected void notifyData(SocketAddress address, ByteBuffer buffer, int cmd, int sn){
        if (listener != null)
            listener.onDataReceived(address, buffer, sn, cmd);
    }
    
    protected void notifyMessage(Packet msg){
        if (listener != null)
        	listener.onMessage(msg);
    }
    
    protected void notifyAck(Packet msg){
        if (listener != null)
            listener.onAck(msg);
    }
    
    protected void notifyText(String text, SocketAddress remote){
        if (listener != null)
        	listener.onText(text, remote);
    }
    
	protected void notifyBytes(byte[] data, SocketAddress remote) {
		if (listener != null)
			listener.onBytes(data, remote);
	}
    
    @Override
    protected void stop(){
        remoteAddress = null;
        if (listener != null)
        	listener.onStopped();
    }
    
    protected boolean isRunning(){
        return running.get();
    }
    
}
