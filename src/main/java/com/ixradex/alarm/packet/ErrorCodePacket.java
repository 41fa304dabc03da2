/*
 * Builds an error reply that reuses a given sn and cmd and has ackRequired set to false. The body
 * holds the device fields, four zero bytes and the error code's int. It shares the 64-byte buffer
 * with the 12-byte header that finish writes afterwards.
 */
package com.ixradex.alarm.packet;

import com.ixradex.alarm.model.ErrorCode;

import java.nio.Buffer;

public class ErrorCodePacket extends OutgoingPacket {

    public ErrorCodePacket(ErrorCode errorCode, int sn, int cmd) {
        super();
        initBuffer(64, sn);
        ackRequired = false;
        // Assigned after initBuffer, this cmd is what writeHeader puts in the frame.
        this.cmd = cmd;
        finish(encodeCode(errorCode));
    }

    @Override
    protected void finish(byte[] obj) {
        writeHeader(obj.length);
        writeBody(obj);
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

    private byte[] encodeCode(ErrorCode code) {
        // Everything is written into the shared buffer, which is cleared before returning so
        // finish can start again from position 0.
        buffer.put(uid.getBytes());
        buffer.put(mac.getBytes());
        buffer.put(new byte[4]);
        buffer.putInt(code.errorCode);
        ((Buffer) buffer).flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        ((Buffer) buffer).clear();
        return bytes;
    }

    @Override
    protected int resolveCmdId() {
        return 1101;
    }

}
