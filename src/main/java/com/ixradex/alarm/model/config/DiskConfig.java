/*
 * Holds one loop/address mapping with its ids and flags. tobytes writes only loop and add, each
 * truncated to its low byte, into a 2-byte array, so loop 1 and add 300 give {1, 44}.
 */
package com.ixradex.alarm.model.config;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;

// 回路配置
public class DiskConfig implements Serializable {

    public static final String TAG = "DiskConfig";

	public int controller_flag;

	public int server_flag;

	public int diskid;
	
	public int loop;
	
	public int add;

    public int disk_addressid; //唯一地址编号

	public int hostid;


    public byte[] tobytes() {
        byte[] result=new byte[2];
        ByteBuffer buffer=ByteBuffer.allocate(result.length);
        buffer.put((byte)loop);
        buffer.put((byte)add);

        ((Buffer) buffer).flip();
        buffer.get(result);
        ((Buffer) buffer).clear();

        return result;
    }
}
