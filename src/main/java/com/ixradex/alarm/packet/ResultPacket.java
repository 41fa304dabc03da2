/*
 * Decodes a reply body of exactly two big-endian ints: a serial and an error code mapped through
 * ErrorCode.getValueOf.
 */
package com.ixradex.alarm.packet;

import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.net.ConnectionException;

import java.nio.Buffer;

public class ResultPacket extends ResponsePacket {

    public int serial = 0;
    public ErrorCode errorCode;

    public ResultPacket() {
        allocateBuffer(8);
    }

    @Override
    public void parse(byte[] body) throws ConnectionException {
        // Any failure is rethrown as ConnectionException, including a body longer than 8 bytes
        // that overflows the buffer or a shorter one that underflows a read.
        try {
            ((Buffer) buffer).clear();
            buffer.put(body);
            ((Buffer) buffer).flip();
            serial = buffer.getInt();
            errorCode = ErrorCode.getValueOf(buffer.getInt());
        } catch (Exception e) {
            e.printStackTrace();
            throw new ConnectionException();
        }
    }

}
