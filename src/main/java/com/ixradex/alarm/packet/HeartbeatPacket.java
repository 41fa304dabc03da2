/*
 * Builds a header-only packet: cmd 1106, a fresh sn and a body length of 0, so the encoded frame
 * is 12 bytes.
 */
package com.ixradex.alarm.packet;

import java.nio.Buffer;

public class HeartbeatPacket extends OutgoingPacket {

    public HeartbeatPacket() {
        super();
        initBuffer(50);
        cmd = 1106;
        finish(null);
    }

    @Override
    protected void finish(byte[] obj) {
        // obj is ignored and writeBody is never called, which is why the constructor can pass
        // null.
        writeHeader(0);
        ((Buffer) buffer).flip();
        body = new byte[buffer.limit()];
        buffer.get(body);
        ((Buffer) buffer).clear();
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
        return 1107;
    }
}
