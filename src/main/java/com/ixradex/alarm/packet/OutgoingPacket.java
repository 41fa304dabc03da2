/*
 * Base for packets this side sends. initBuffer allocates the encoding buffer and fills sn, cmdId
 * and the device fields from DeviceInfo, so subclasses must call it before they encode and finish.
 * ackRequired, deadline and sent are state kept for whoever tracks the packet after sending.
 */
package com.ixradex.alarm.packet;

import com.ixradex.alarm.state.DeviceInfo;
import com.ixradex.alarm.state.PendingRequests;

import java.nio.ByteBuffer;

public abstract class OutgoingPacket extends Packet {

    protected String uid;

    protected String mac;

    protected int    projectId;

    protected boolean ackRequired = true;
    protected int     cmdId;
    protected long    deadline;
    protected boolean sent;

    public boolean isAckRequired() {
        return ackRequired;
    }

    public long getDeadline() {
        return deadline;
    }

    public int getCmdId() {
        return cmdId;
    }

    /**
     * Each call moves the deadline to 10 000 ms from now.
     */
    public void refreshDeadline() {
        deadline = System.currentTimeMillis() + 10 * 1000;/* 10秒钟后 */
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    protected void initBuffer(int size) {
        buffer = ByteBuffer.allocate(size);
        sn = PendingRequests.nextRequestId();
        // Called from here, so the subclass override runs while the subclass constructor is still
        // executing.
        cmdId = resolveCmdId();
        uid = DeviceInfo.getUid();
        mac = DeviceInfo.getMac();
        projectId = DeviceInfo.getProjectId();
    }

    /**
     * Takes the given sn instead of a new one, so the packet can carry an existing sn.
     */
    protected void initBuffer(int size, int sn) {
        buffer = ByteBuffer.allocate(size);
        this.sn = sn;
        cmdId = resolveCmdId();
        uid = DeviceInfo.getUid();
        mac = DeviceInfo.getMac();
        projectId = DeviceInfo.getProjectId();
    }

    protected abstract int resolveCmdId();

    protected abstract void writeHeader(int bodyLength);

    protected abstract void finish(byte[] obj);

    protected abstract void writeBody(byte[] body);
}
