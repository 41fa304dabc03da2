/*
 * Builds the login request. The body is the text "userId=<uid>,token=<token>," in the platform
 * default charset, behind the usual 12-byte cmd/sn/length header. Unlike the BaseRequestPacket
 * family, finish keeps the buffer.
 */
package com.ixradex.alarm.packet;

import java.nio.Buffer;

public class LoginPacket extends OutgoingPacket {

    public LoginPacket(String uid, String accessToken) {
        super();
        initBuffer(100);
        cmd = 1100;
        finish(encodeAuth(uid, accessToken));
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

    private byte[] encodeAuth(String uid, String token) {
        StringBuilder sb = new StringBuilder();
        sb.append("userId").append("=").append(uid).append(",");
        sb.append("token").append("=").append(token).append(",");
        // Example: uid "42" and token "abc" give a 20-byte body and a 32-byte frame, which must
        // stay within the 100-byte buffer.
        buffer.put(sb.toString().getBytes());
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
