/*
 * Concatenates each HostConfig's 128-byte record, in list order, into a 32768-byte table sized for
 * 256 hosts; unused slots stay zero and more than 256 entries throw BufferOverflowException.
 */
package com.ixradex.alarm.model.config;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 所有回路的配置
 */
public class AllHostConfig implements Serializable {

    public static final String TAG = "HostConfig";

    public ArrayList<HostConfig> Vpanels;

    public byte[] toBytes() {
        int dataLen = 256 * 128;
        ByteBuffer buffer = ByteBuffer.allocate(dataLen);
        for (int index = 0; index < Vpanels.size(); index++) {
            buffer.put(Vpanels.get(index).toBytes());
        }
        ((Buffer) buffer).flip();
        byte[] result = buffer.array();
        ((Buffer) buffer).clear();
        return result;
    }

}
