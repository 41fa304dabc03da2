/*
 * Common state for all packets: sn and cmd identify a packet, body holds its encoded bytes, and
 * buffer is the scratch space that subclasses encode into or decode from. The accessors expose
 * these fields directly, and toString and toHexString both report on body.
 */
package com.ixradex.alarm.packet;

import com.ixradex.alarm.util.StatusFormatter;

import java.nio.ByteBuffer;

/**
 * Base class for all packets. A packet is a complete or partial segment of binary data sent to or
 * received from the other party.
 */
public class Packet {

    protected int sn;
    protected int cmd;
    protected boolean responseRequired;
    protected byte[] body;
    protected ByteBuffer buffer;

    public int getSn() {
        return sn;
    }

    public int getCmd() {
        return cmd;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public boolean isResponseRequired() {
        return responseRequired;
    }

    public void setResponseRequired(boolean responseRequired) {
        this.responseRequired = responseRequired;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "Packet{" +
               "sn=" + sn +
               ", cmd=" + cmd +
               ", bodyLength=" + body.length +
               '}';
    }

    public String toHexString() {
        // Renders the body bytes as hex through StatusFormatter.
        return StatusFormatter.toHexString(body);
    }
}
