/*
 * Encodes a single LogicConfig as a request. encodePayload writes the variable address and the
 * config length ahead of the config bytes. wrapPacket adds the frame length, the host id and
 * format byte 0x02. encode puts the device fields in front, and finish then reuses the buffer for
 * the header.
 */
package com.ixradex.alarm.packet;

import com.ixradex.alarm.model.config.LogicConfig;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class LogicConfigPacket extends BaseRequestPacket<LogicConfig> {

    private int hostId;

    public LogicConfigPacket(LogicConfig config) {
        super();
        initBuffer(248);
        this.hostId = config.hostId;
        finish(encode(config));
    }

    protected byte[] encode(LogicConfig config) {
        byte[] body = wrapPacket(config);
        buffer.put(uid.getBytes());
        buffer.put(mac.getBytes());
        buffer.put(new byte[4]);
        buffer.putInt(projectId);
        buffer.putShort((short) (body.length + 1));/* body的encode的字节长度，1是主机数 */
        buffer.put((byte) 1);/* 主机数量 */
        buffer.put(body);
        ((Buffer) buffer).flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        ((Buffer) buffer).clear();
        return bytes;
    }

    private byte[] wrapPacket(LogicConfig config) {
        byte[] payload = encodePayload(config);
        ByteBuffer bb = ByteBuffer.allocate(2 + 3 + payload.length);
        // Example: a 20-byte config gives a 24-byte payload, so this short holds 27, the frame is
        // 29 bytes, and encode writes 30.
        bb.putShort((short) (payload.length + 1 + 1 + 1));/* 一帧主机数据的长度 */
        bb.put((byte) hostId);/* 主机 */
        bb.put((byte) 0x02);/* logic, add, digital */
        bb.put((byte) 0x00);/* 保留字段 */
        bb.put(payload);
        ((Buffer) bb).flip();
        byte[] bytes = new byte[bb.limit()];
        bb.get(bytes);
        ((Buffer) bb).clear();
        return bytes;
    }

    private byte[] encodePayload(LogicConfig config) {
        ByteBuffer bb = ByteBuffer.allocate(4 + config.toByte().length);
        // The address is index × 128, so index 3 gives 384; an index of 256 or more exceeds a
        // short and wraps.
        bb.putShort((short) (config.index * 128));/* 变量地址 */
        bb.putShort((short) config.toByte().length);/* 变量对应的配置信息的长度 */
        bb.put(config.toByte());
        ((Buffer) bb).flip();
        byte[] bytes = new byte[bb.limit()];
        bb.get(bytes);
        ((Buffer) bb).clear();
        return bytes;
    }
}
