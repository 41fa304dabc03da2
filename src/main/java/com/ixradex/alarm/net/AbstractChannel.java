package com.ixradex.alarm.net;

import com.ixradex.alarm.packet.OutgoingPacket;

import java.io.IOException;

public abstract class AbstractChannel {

    /**
     *  Open the channel for sending and receiving packet
     *
     * @throws java.io.IOException 
     */
    protected abstract void open() throws IOException;

    protected abstract void close();
    
    /**
     *  Stop the channel
     */
    protected abstract void stop();

    /**
     *  Send a packet through the channel
     *
     *
     * @param pkt the outgoing packet
     */
    protected abstract void sendPacket(OutgoingPacket pkt);
    
}
