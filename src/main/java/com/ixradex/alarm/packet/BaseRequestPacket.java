/*
 * Shared frame for request packets: a 12-byte header of cmd, sn and body length, followed by the
 * body a subclass encoded in the buffer from initBuffer.
 */
package com.ixradex.alarm.packet;

import java.nio.Buffer;

public abstract class BaseRequestPacket<T> extends OutgoingPacket {

    public BaseRequestPacket() {
        super();
        cmd = 1206;
    }

    @Override
    protected void finish(byte[] obj) {
        // flip and clear are called through Buffer so they bind to methods every Java version
        // declares there.
        writeHeader(obj.length);
        writeBody(obj);
        ((Buffer) buffer).flip();
        body = new byte[buffer.limit()];
        buffer.get(body);
        ((Buffer) buffer).clear();
        // Dropping the buffer leaves only body, so finish can run once per packet.
        buffer = null;
    }

    @Override
    protected void writeHeader(int bodyLength) {
        buffer.putInt(cmd);
        buffer.putInt(sn);
        buffer.putInt(bodyLength);
    }

    @Override
    protected void writeBody(byte[] body) {
        buffer.put(body);
    }

    @Override
    protected int resolveCmdId() {
        return 1207;
    }

}
