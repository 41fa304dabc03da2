/*
 * Describes a failure of a packet that was already built: it copies sn and body from that packet,
 * keeps its cmd as sourceCmd and uses cmd 999 itself.
 */
package com.ixradex.alarm.packet;

import com.ixradex.alarm.model.ErrorCode;

public class ErrorPacket extends ResponsePacket {

    private ErrorCode errorCode;
    private int       sourceCmd;

    public ErrorPacket(ErrorCode errorCode, Packet sourcePacket) {
        super();
        this.errorCode = errorCode;
        this.sourceCmd = sourcePacket.getCmd();
        this.sn = sourcePacket.sn;
        this.cmd = 999;
        // The body array is shared with the source packet, not copied.
        this.body = sourcePacket.body;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public int getSourceCmd() {
        return sourceCmd;
    }

    @Override
    public void parse(byte[] body) {
    }

}
