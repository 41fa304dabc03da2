/*
 * Encodes several LogicConfig entries for one host as a single request, with one frame per entry.
 * The buffer is sized from the entry count. wrapPacket lays the frames back to back, and encode
 * puts the device fields in front and writes list.size() as the count byte.
 */
package com.ixradex.alarm.packet;

import com.ixradex.alarm.model.config.LogicConfig;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

public class LogicConfigListPacket extends BaseRequestPacket<List<LogicConfig>> {

    private int hostId;

    public LogicConfigListPacket(int hostId, List<LogicConfig> configList) {
        super();
        // Each frame takes its 128-byte record plus 9 bytes.
        initBuffer(configList.size() * (128 + 9) + 120);
        this.hostId = hostId;
        finish(encode(configList));
    }

    protected byte[] encode(List<LogicConfig> list) {
        byte[] body = wrapPacket(list);
        buffer.put(uid.getBytes());
        buffer.put(mac.getBytes());
        buffer.put(new byte[4]);
        buffer.putInt(projectId);
        buffer.putShort((short) (body.length + 1));/* body的encode的字节长度，1是主机数 */
        buffer.put((byte) list.size());/* 主机数量 */
        buffer.put(body);
        ((Buffer) buffer).flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        ((Buffer) buffer).clear();
        return bytes;
    }

    private byte[] wrapPacket(List<LogicConfig> list) {
        // Each frame is its config bytes plus 9 fixed bytes, so this allocation is exact. Example:
        // two 20-byte configs give two 29-byte frames, 58 bytes in total, and each frame's length
        // short holds 27, as in LogicConfigPacket.
        ByteBuffer bb = ByteBuffer.allocate(totalByteLength(list) + list.size() * 9);
        for (int i = 0; i < list.size(); i++) {
            bb.putShort((short) (list.get(i).toByte().length + 1 + 1 + 1 + 2 + 2));/* 一帧主机数据的长度 */
            bb.put((byte) hostId);/* 主机 */
            bb.put((byte) 0x02);/* 对应数据的格式,logic,add,digital */
            bb.put((byte) 0x00);/* 保留字段 */
            // index 3 gives address 384.
            bb.putShort((short) (list.get(i).index * 128));/* 变量的地址 */
            bb.putShort((short) list.get(i).toByte().length);/* 变量对应的配置信息的长度 */
            bb.put(list.get(i).toByte());
        }
        ((Buffer) bb).flip();
        byte[] bytes = new byte[bb.limit()];
        bb.get(bytes);
        ((Buffer) bb).clear();
        return bytes;
    }

    /**
     * Sums toByte() lengths; an empty list gives 0, an empty frame block and a count of 0.
     */
    private int totalByteLength(List<LogicConfig> list) {
        int total = 0;
        for (int i = 0; i < list.size(); i++) {
            total += list.get(i).toByte().length;
        }
        return total;
    }
}
