/*
 * Tracks outgoing packets in a process-wide concurrent map keyed by packet id, next to a shared
 * counter that hands out request ids. A packet is registered, then removed by completeRequest or
 * cancelRequest, and after either call getRequest returns null for that id.
 */
package com.ixradex.alarm.state;

import com.ixradex.alarm.packet.OutgoingPacket;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PendingRequests {
	
     private static AtomicInteger idCounter = new AtomicInteger(0);
     private static ConcurrentHashMap<Integer, OutgoingPacket> pendingRequests = new ConcurrentHashMap<>();
     
     public static int nextRequestId() {
    	 
         // When incrementAndGet yields 60001, that value is still returned and the counter is set
         // to 1, so the next call returns 2.
         int reqId = idCounter.incrementAndGet();
         if (reqId > 60000) {
             idCounter.set(1);
         }
         return reqId;
     }//nextRequestId
     
     public static void registerRequest(OutgoingPacket packet) {
         if (packet == null) {
        	 return;
         }
         // A second packet with the same id replaces the first one in the map.
         pendingRequests.put(packet.getSn(), packet);
     }//registerRequest
     
     public static boolean completeRequest(int reqId) {
         OutgoingPacket packet = pendingRequests.remove(reqId);
         if (packet == null) {
             // An unknown or already removed id reports true. Otherwise the result is the removed
             // packet's sent flag, which cancelRequest sets to true.
             return true;
         }
         
        return packet.isSent();
     }//completeRequest

     
     public static OutgoingPacket cancelRequest(int reqId) {
         OutgoingPacket packet = pendingRequests.remove(reqId);
         if (packet != null) {
             packet.setSent(true);
         }
         
         return packet;
     }//cancelRequest

     
     public static OutgoingPacket getRequest(int reqId) {
        return pendingRequests.get(reqId);
     }//getRequest
     
}
