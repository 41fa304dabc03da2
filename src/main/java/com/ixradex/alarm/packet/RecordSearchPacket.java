/*
 * Builds a record-search query. encodePayload packs the search rule, event type, note value and
 * timestamp, plus a trailing 10. wrapPacket frames these with the host id, the packageRule byte
 * and format 0x05. encode adds the device fields, and finish writes the header into the same
 * 100-byte buffer.
 */
package com.ixradex.alarm.packet;

import com.ixradex.alarm.model.RecordSearch;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class RecordSearchPacket extends BaseRequestPacket<RecordSearch> {

    private boolean refresh;

    public RecordSearchPacket(RecordSearch search) {
        super();
        // Replaces the 1206 set by BaseRequestPacket, so the header carries 1210.
        cmd = 1210;
        initBuffer(100);
        finish(encode(search));
        // Set after finish, so refresh is kept for the caller and is never encoded.
        refresh = search.isRefresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    protected byte[] encode(RecordSearch search) {
        byte[] body = wrapPacket(search);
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

    private byte[] wrapPacket(RecordSearch search) {
        byte[] payload = encodePayload(search);
        ByteBuffer bb = ByteBuffer.allocate(2 + 3 + payload.length);
        // Unlike the other packets, the second and third bytes here are packageRule and the
        // format, not the format and a reserved zero.
        bb.putShort((short) (payload.length + 1 + 1 + 1));/* 一帧主机数据的长度 */
        bb.put((byte) search.hid);/* 主机 */
        bb.put(search.packageRule); // 数据分包规则
        bb.put((byte) 0x05);// 数据格式类型
        bb.put(payload);
        ((Buffer) bb).flip();
        byte[] bytes = new byte[bb.limit()];
        bb.get(bytes);
        ((Buffer) bb).clear();
        return bytes;
    }

    private byte[] encodePayload(RecordSearch search) {
        // Only 9 of the 136 bytes are used: flip limits the copy to the bytes written, so the
        // frame is 14 bytes.
        ByteBuffer bb = ByteBuffer.allocate(136);
        bb.putShort(search.searchRule);
        bb.put((byte) search.eventType);
        bb.put((byte) search.eventNoteValue);
        bb.putInt(search.timeStamp);
        bb.put((byte) 10);
        ((Buffer) bb).flip();
        byte[] bytes = new byte[bb.limit()];
        bb.get(bytes);
        ((Buffer) bb).clear();
        return bytes;
    }

    @Override
    protected int resolveCmdId() {
        return 1211;
    }
}
