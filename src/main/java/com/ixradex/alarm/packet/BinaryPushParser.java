/*
 * Decodes a binary push packet into SystemPushInfo events, reusing one buffer on every call. A
 * 55-byte header (32-byte uid, 16-byte mac, 4-byte proId, 2-byte body length, 1-byte sub-packet
 * count) is followed by 14-byte sub-packets. Events of type 0x30 are not returned; only the last
 * one is remembered for getLastEvent, and its event value is the total that getTotal reports.
 */
package com.ixradex.alarm.packet;

import com.ixradex.alarm.net.ConnectionException;
import com.ixradex.alarm.model.SystemPushInfo;
import com.ixradex.alarm.util.Logger;
import com.ixradex.alarm.util.StatusFormatter;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 二进制推送包Response解析类
 * 
 */
public class BinaryPushParser {

    private ByteBuffer buffer;

    /**
     * Holds the latest type-0x30 event as (eventType << 8) | eventValue; it persists across parse
     * calls and stays 0 until such an event arrives.
     */
    private int lastEvent;
    /**
     * Total number of records matching the search, carried as the event value of the type-0x30
     * record; 0 until such a record arrives.
     */
    private int total;

    /**
     * @param maxSize
     *            缓冲区大小
     */
    public BinaryPushParser(int maxSize) {
        buffer = ByteBuffer.allocate(maxSize);
    }

    /**
     * 解析包内容
     * 
     * @param origin
     *            byte数组
     * @throws ConnectionException
     *             解析时候可能出现的异常
     */
    public ArrayList<SystemPushInfo> parsePush(byte[] origin) throws ConnectionException {
        try {
            buffer.clear();
            buffer.put(origin);
            buffer.flip();

            byte[] uid = new byte[32];
            buffer.get(uid);
            String uidStr = new String(uid);
            Logger.debugWithTag("SystemPushParser", "uid -------" + StatusFormatter.toHexString(uid));

            byte[] mac = new byte[16];
            buffer.get(mac);
            String macStr = new String(mac);
            Logger.debugWithTag("SystemPushParser", "mac -------" + StatusFormatter.toHexString(mac));

            int proId = buffer.getInt();
            Logger.debugWithTag("SystemPushParser", "proId -------" + proId);

            short bodyLength = buffer.getShort();
            Logger.debugWithTag("SystemPushParser", "bodyLength -------" + bodyLength);

            // The count is a signed byte, so a value above 127 reads as negative and no
            // sub-packets are parsed.
            byte subPacketNum = buffer.get();
            Logger.debugWithTag("SystemPushParser", "subPacketNum -------" + subPacketNum);

            ArrayList<SystemPushInfo> infoList = new ArrayList<SystemPushInfo>();
            for (int i = 0; i < subPacketNum; i++) {
                SystemPushInfo info = new SystemPushInfo(uidStr, macStr, proId);

                // This length and bodyLength are only logged; every sub-packet is read as exactly
                // 12 more bytes.
                short length = buffer.getShort();
                Logger.debugWithTag("SystemPushParser", "第 " + i + "包 length -------" + length);

                info.hid = buffer.get();
                info.packetRule = buffer.get();
                info.packetType = buffer.get();
                info.loopId = buffer.get();
                // addId and eventType are masked to 0..255, while hid, loopId, eventValue and
                // zoneId_X keep the byte's sign.
                info.addId = buffer.get() & 0xFF;
                info.eventType = buffer.get() & 0xFF;
                info.eventValue = buffer.get();
                info.timeStamp = buffer.getInt();
                info.zoneId_X = buffer.get();

                Logger.debugWithTag("SystemPushParser", "SystemPushInfo -------" + info);
                if (info.eventType != 0x30) {
                    infoList.add(info);
                } else {
                    // With eventValue 5 this stores 0x3005, which is 12293. The value byte is read
                    // unsigned here: 0xC8 is a total of 200.
                    lastEvent = (info.eventType << 8) | (info.eventValue & 0xFF);
                    total = info.eventValue & 0xFF;
                }
            }
            buffer.clear();
            return infoList;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ConnectionException();
        }

    }

    public int getLastEvent() {
        return lastEvent;
    }

    public int getTotal() {
        return total;
    }

}
