/*
 * Encodes a list of DiskConfig loop/add pairs for one host as a request. encode nests encodeItems
 * inside encodePayload inside wrapPacket and puts the device fields in front. It returns those
 * bytes after clearing the buffer, and finish then writes the header and the bytes back into the
 * same buffer.
 */
package com.ixradex.alarm.packet;

import com.ixradex.alarm.model.config.DiskConfig;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DiskConfigPacket extends BaseRequestPacket<ArrayList<DiskConfig>> {

    private int hostId;

    public DiskConfigPacket(ArrayList<DiskConfig> diskConfigList) {
        super();
        // The header and the encoded body must fit in these 356 bytes together, because both are
        // written to this one buffer.
        initBuffer(356);
        // The host comes from the first entry, so an empty list throws here; hostid values of
        // later entries are not read.
        this.hostId = diskConfigList.get(0).hostid;
        finish(encode(diskConfigList));
    }

    protected byte[] encode(ArrayList<DiskConfig> list) {
        byte[] body = wrapPacket(list);
        buffer.put(uid.getBytes());
        buffer.put(mac.getBytes());
        buffer.put(new byte[4]);
        buffer.putInt(projectId);
        // Example with 3 entries: items take 6 bytes, the payload 10 and the frame 15, so this
        // writes 16.
        buffer.putShort((short) (body.length + 1));/* body的encode的字节长度，1是主机数 */
        buffer.put((byte) 1);/* 主机数量 */
        buffer.put(body);
        ((Buffer) buffer).flip();
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        ((Buffer) buffer).clear();
        return bytes;
    }

    private byte[] wrapPacket(ArrayList<DiskConfig> list) {
        byte[] config = encodePayload(list);
        ByteBuffer bb = ByteBuffer.allocate(2 + 3 + config.length);
        bb.putShort((short) (config.length + 1 + 1 + 1));/* 一帧主机数据的长度 */
        bb.put((byte) hostId);/* 主机 */
        bb.put((byte) 0x04);/* logic, add, digital */
        bb.put((byte) 0x00);/* 保留字段 */
        bb.put(config);
        ((Buffer) bb).flip();
        byte[] bytes = new byte[bb.limit()];
        bb.get(bytes);
        ((Buffer) bb).clear();
        return bytes;
    }

    private byte[] encodePayload(ArrayList<DiskConfig> list) {
        ByteBuffer bb = ByteBuffer.allocate(260);
        bb.putShort((short) 0);/* 逻辑起始 */
        // Counts bytes, not entries, because each entry takes two bytes.
        bb.putShort((short) (list.size() * 2));/* 逻辑个数 */
        bb.put(encodeItems(list));
        ((Buffer) bb).flip();
        byte[] bytes = new byte[bb.limit()];
        bb.get(bytes);
        ((Buffer) bb).clear();
        return bytes;
    }

    private byte[] encodeItems(ArrayList<DiskConfig> list) {
        // 256 bytes hold at most 128 pairs; more entries overflow.
        ByteBuffer bb = ByteBuffer.allocate(256);
        for (int i = 0; i < list.size(); i++) {
            byte loop = (byte) list.get(i).loop;
            byte add = (byte) list.get(i).add;
            bb.put(loop);
            bb.put(add);
        }
        ((Buffer) bb).flip();
        byte[] bytes = new byte[bb.limit()];
        bb.get(bytes);
        ((Buffer) bb).clear();
        return bytes;
    }

}
