/*
 * Holds one logic text for a host index. toByte encodes logic with the platform default charset
 * into a 128-byte record, zero-padded, so "A1" gives 2 bytes of text and 126 zeros.
 */
package com.ixradex.alarm.model.config;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class LogicConfig implements Serializable {


    public static final String TAG = "LogicConfig";


    public int controller_flag;

    public int server_flag;

    public int hostId;

    public int index;

    public String logic;


    public byte[] toByte() {
        byte[] result;

        ByteBuffer byteBuffer = ByteBuffer.allocate(128);
        // Text over 128 encoded bytes throws BufferOverflowException, and a null logic throws
        // NullPointerException.
        byteBuffer.put(logic.getBytes());

        ((Buffer) byteBuffer).rewind();
        result = new byte[byteBuffer.limit()];
        byteBuffer.get(result);
        ((Buffer) byteBuffer).clear();
        return result;
    }
}
