/*
 * Builds a query (cmd 1210) for one host's address range. encodePayload writes two shorts, and
 * wrapPacket frames them with the host id and format byte 0x06. encode puts the device fields in
 * front, and finish then adds the header in the same buffer.
 */
package com.ixradex.alarm.packet;

import com.ixradex.alarm.model.config.HostConfigSynchronized;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class HostConfigPacket extends BaseQueryPacket<HostConfigSynchronized> {

    private int hostId;

    public HostConfigPacket(HostConfigSynchronized hostConfig) {
        super();
        initBuffer(208);
        this.hostId = hostConfig.hostid;
        finish(encode(hostConfig));
    }

    protected byte[] encode(HostConfigSynchronized config) {
        byte[] body = wrapPacket(config);
        buffer.put(uid.getBytes());
        buffer.put(mac.getBytes());
        buffer.put(new byte[4]);
        buffer.putInt(projectId);
        buffer.putShort((short) (body.length + 1));/* body的encode的字节长度 */
        buffer.put((byte) 1);/* 主机数量 */
        buffer.put(body);
        ((Buffer) buffer).flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        ((Buffer) buffer).clear();
        return bytes;
    }

    private byte[] wrapPacket(HostConfigSynchronized config) {
        byte[] payload = encodePayload(config);
        ByteBuffer bb = ByteBuffer.allocate(2 + 3 + payload.length);
        // Because the payload is always 4 bytes, this is always 7, the frame is always 9 bytes,
        // and encode writes 10 for its length.
        bb.putShort((short) (payload.length + 1 + 1 + 1));/* 一帧主机数据的长度 */
        bb.put((byte) hostId);/* 主机 */
        bb.put((byte) 0x06);/* logic, add, digital */
        bb.put((byte) 0x00);/* 保留字段 */
        bb.put(payload);
        ((Buffer) bb).flip();
        byte[] bytes = new byte[bb.limit()];
        bb.get(bytes);
        ((Buffer) bb).clear();
        return bytes;
    }

    private byte[] encodePayload(HostConfigSynchronized config) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        // Example: addStart 2 and addEnd 5 give a start of 16 and a second short of 144 (3 ×
        // 0x30); values beyond the short range wrap.
        bb.putShort((short) (config.addStart * 8));/* 逻辑起始 */
        bb.putShort((short) ((config.addEnd - config.addStart) * 0x30));
        ((Buffer) bb).flip();
        byte[] bytes = new byte[bb.limit()];
        bb.get(bytes);
        ((Buffer) bb).clear();
        return bytes;
    }
}
