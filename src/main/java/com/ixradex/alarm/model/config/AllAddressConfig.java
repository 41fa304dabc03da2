/*
 * Concatenates the per-address data of Vpanels, in list order, into two fixed tables sized for 256
 * entries: toBytes writes each 8-byte record into 2048 bytes, and toNoteBytes writes each 40-byte
 * note into 10240 bytes.
 */
package com.ixradex.alarm.model.config;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 所有地址配置
 */
public class AllAddressConfig implements Serializable {


    public static final String TAG = "HostConfig";

    public ArrayList<AddressConfig> Vpanels;

    public byte[] toBytes() {
        // Fewer than 256 addresses leave the tail zeroed, more than 256 throw
        // BufferOverflowException, and a null Vpanels throws NullPointerException; toNoteBytes
        // follows the same rules.
        int dataLen = 256 * 8;
        ByteBuffer buffer = ByteBuffer.allocate(dataLen);
        for (int index = 0; index < Vpanels.size(); index++) {
            buffer.put(Vpanels.get(index).toBytes());
        }
        ((Buffer) buffer).flip();
        byte[] result = buffer.array();
        ((Buffer) buffer).clear();
        return result;
    }

    public byte[] toNoteBytes() {
        int dataLen = 256 * 40;
        ByteBuffer buffer = ByteBuffer.allocate(dataLen);
        for (int index = 0; index < Vpanels.size(); index++) {
            buffer.put(Vpanels.get(index).getNoteByte());
        }
        ((Buffer) buffer).flip();
        byte[] result = buffer.array();
        ((Buffer) buffer).clear();
        return result;
    }


}
