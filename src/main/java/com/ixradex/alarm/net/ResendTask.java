/*
 * Tracks sent packets that wait for a reply and reports those whose deadline passes unanswered.
 * addPacket() queues a packet and registers it with PendingRequests. call() runs on the
 * dispatcher's timer: it takes every packet whose deadline has passed, and for each one that
 * PendingRequests cannot complete it dispatches an ACK_TIMEOUT ErrorPacket. It then schedules
 * itself again for the next deadline.
 */
package com.ixradex.alarm.net;

import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.packet.ErrorPacket;
import com.ixradex.alarm.packet.OutgoingPacket;
import com.ixradex.alarm.state.PendingRequests;
import com.ixradex.alarm.util.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;


public class ResendTask<T> implements Callable<T> {
    /**
     * Static, so all instances share one queue. call() looks only at the head, so it relies on
     * packets being added in deadline order.
     */
    private static ConcurrentLinkedQueue<OutgoingPacket> pending = new ConcurrentLinkedQueue<>();
    private ConnectionManager dispatcher;

    public ResendTask(ConnectionManager dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void addPacket(OutgoingPacket packet) {
        Logger.debug("Resend trigger add packet, send time is " + packet.getDeadline());
        pending.offer(packet);
        PendingRequests.registerRequest(packet);
    }

    public OutgoingPacket peekPacket() {
        return pending.peek();
    }

    public OutgoingPacket pollPacket() {
        return pending.poll();
    }

    private long remainingDelay() {
        OutgoingPacket packet = peekPacket();
        if (packet == null) {
            // With nothing queued, the next check runs in 10000 ms.
            return 10000L;
        }
        return packet.getDeadline() - System.currentTimeMillis();
    }

    private void notifyTimeout(OutgoingPacket packet) {
        ErrorPacket error = new ErrorPacket(ErrorCode.ACK_TIMEOUT, packet);
        dispatcher.dispatchMessage(error);
    }

    @Override
    public T call() {
        long delay = remainingDelay();
        // Example: if the head's deadline is 300 ms away, the loop is skipped and the task is
        // rescheduled in 300 ms.
        while (delay <= 0) {
            OutgoingPacket packet = pollPacket();
            // A false result means no reply completed the request, so a timeout is reported.
            if (!PendingRequests.completeRequest(packet.getSn())) {
                notifyTimeout(packet);
            }
            delay = remainingDelay();
        }
        dispatcher.scheduleTimeout(this, delay);
        return null;
    }
}
