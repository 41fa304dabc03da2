/*
 * Opens the TCP connection inside its constructor, so a failed connect throws IOException to the
 * caller before the thread is ever started. Once started, run only calls the channel's close and
 * prints any Throwable. Sending, shutdown through stop and the connected check all go to that same
 * channel.
 */
package com.ixradex.alarm.net;

import com.ixradex.alarm.packet.OutgoingPacket;
import com.ixradex.alarm.util.Logger;

import java.io.IOException;
import java.net.InetSocketAddress;

public class ConnectThread extends Thread{

    private String host;
    private int port;
    private AbstractNioChannel channel;
    private ListenerAdapter listener;
    
    public ConnectThread(String host, int port, ListenerAdapter listener) throws IOException{
        this.host = host;
        this.port = port;
        this.listener = listener;
        openChannel();
    }
    
    private void openChannel() throws IOException{
            // Daemon status has to be set before start, and it lets the process exit without
            // waiting for this thread.
            setDaemon(true);
            InetSocketAddress remote = new InetSocketAddress(host, port);
            Logger.debug("TCP conntect thread init now!");
            channel = new TcpConnection(remote);
            channel.setListener(listener);
            channel.open();
    }
    
    @Override
    public void run(){
        try{
        	channel.close();
        }
        catch (Throwable th){
        	th.printStackTrace();
        }
    }
    
    public void send(OutgoingPacket pkt){
        channel.sendPacket(pkt);
    }
    
    public void close(){
        if (channel == null)
            return;
        channel.stop();
    }
    
    public boolean isConnected(){
        if (channel == null)
            return false;
        return channel.isRunning();
    }
	
}
