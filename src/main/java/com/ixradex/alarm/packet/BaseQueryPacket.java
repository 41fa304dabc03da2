/*
 * Uses the same frame as the request packets, a 12-byte header of cmd, sn and body length followed
 * by the body, but with cmd 1210 and resolveCmdId returning 1211.
 */
package com.ixradex.alarm.packet;

import java.nio.Buffer;

public abstract class BaseQueryPacket<T> extends OutgoingPacket {

    public BaseQueryPacket() {
        super();
        cmd = 1210;
    }

    @Override
    protected void finish(byte[] obj) {
        writeHeader(obj.length);
        writeBody(obj);
        ((Buffer) buffer).flip();
        body = new byte[buffer.limit()];
        buffer.get(body);
        ((Buffer) buffer).clear();
        // After the buffer is released, the encoded frame lives only in body, so finish is a
        // one-time step.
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
        return 1211;
    }

}
