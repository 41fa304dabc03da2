/*
 * Drains the manager's received queue, handing each packet to dispatchRequest until the queue is
 * empty, and always returns null.
 */
package com.ixradex.alarm.net;

import com.ixradex.alarm.packet.ResponsePacket;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.util.Logger;

import java.util.concurrent.Callable;

public class ReceiveTask<T> implements Callable<T> {

    private ConnectionManager manager;
	
    public ReceiveTask(ConnectionManager manager){
        this.manager = manager;
    }
	
    @Override
    public T call(){
        T result = null;
        // When disconnected nothing is polled, so queued packets wait for a later run.
        if (!manager.isConnected())
            return result;
        ResponsePacket packet = manager.pollReceivedPacket();
        while (packet != null){
            try{
                manager.dispatchRequest(packet);
            }
            catch (Exception e){
            	Logger.error(CommonUtils.getStackTrace(e));
            }
            packet = manager.pollReceivedPacket();
        }
        
        return result;
    }

}
