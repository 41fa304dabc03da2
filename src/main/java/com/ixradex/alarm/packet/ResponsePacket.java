/*
 * Base for received packets: subclasses size their buffer with allocateBuffer and override parse
 * to decode a body.
 */
package com.ixradex.alarm.packet;

import com.ixradex.alarm.net.ConnectionException;

import java.nio.ByteBuffer;

public class ResponsePacket extends Packet {

    protected void allocateBuffer(int size) {
        // A zero or negative size leaves buffer as it was.
        if (size <= 0) {
            return;
        }
        buffer = ByteBuffer.allocate(size);
    }

    /**
     * Parses the packet body; does nothing by default.
     */
    public void parse(byte[] body) throws ConnectionException {
    }
}
