/*
 * Holds one address's settings and packs them three ways: toBytes builds an 8-byte record from the
 * private create* helpers, getNoteByte builds a fixed 40-byte note slot, and getTxt builds a
 * comma-separated text line. AllAddressConfig concatenates the records and notes of many
 * addresses.
 */
package com.ixradex.alarm.model.config;

import android.text.TextUtils;

import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.model.Const;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * <p> 地址配置类</p>
 */
public class AddressConfig implements Serializable {

    public static final String TAG = "AddressConfig";

    /**
     * 是否为中间继电器
     */
    public boolean fds_On_Off;


    ///////////////////////////////传感器有效属性//////////////////////////////////////////

    /**
     * 此地址 传感器是否禁用
     */
    public boolean fds_Disable;

    /**
     * 是否自动恢复
     */
    public boolean fds_Auto;
    /**
     * 是否脉冲报警
     */
    public boolean fds_Pulse;


    public int pro_type_d;
    /**
     * 产品大类型
     */
    public int pro_type;

    /**
     * 产品小类型
     */
    public int pro_type_e;


    ///////////////////////////////传感器有效属性//////////////////////////////////////////
    /**
     * 探头在的区域，实际为前端分区
     */
    public int zone;

    /**
     * 报警延时
     */
    public int delay_Time;

    public int num_floor;// 楼层，负数时以最高位标记

    public int num_building;// 栋

    public int num_index;// 编号

    public boolean fds_Mul;// 是否有多次报警

    public String zoneX = "";

    public String zoneY = "";

    public String zoneZ = "";

    /**
     * 楼栋号
     */
    public String buildId = "";

    /**
     * 层数
     **/
    public String storeyId = "";

    /**
     * 单元号
     **/
    public String unitId = "";

    public int addressId;

    public int loopId;

    public int hostId;

    /**
     * 备注
     */
    public String noteString = "";

    public String node = "";

    public String node_diskId = "";

    public String node_hostId = "";

    public String node_key = "";

    public String volume = "";

    @Override
    public String toString() {
        return "AddressConfig{" +
                "fds_On_Off=" + fds_On_Off +
                ", fds_Disable=" + fds_Disable +
                ", fds_Auto=" + fds_Auto +
                ", fds_Pulse=" + fds_Pulse +
                ", pro_type_d=" + pro_type_d +
                ", pro_type=" + pro_type +
                ", pro_type_e=" + pro_type_e +
                ", zone=" + zone +
                ", delay_Time=" + delay_Time +
                ", num_floor=" + num_floor +
                ", num_building=" + num_building +
                ", num_index=" + num_index +
                ", fds_Mul=" + fds_Mul +
                ", zoneX='" + zoneX + '\'' +
                ", zoneY='" + zoneY + '\'' +
                ", zoneZ='" + zoneZ + '\'' +
                ", buildId='" + buildId + '\'' +
                ", storeyId='" + storeyId + '\'' +
                ", unitId='" + unitId + '\'' +
                ", addressId=" + addressId +
                ", loopId=" + loopId +
                ", hostId=" + hostId +
                ", noteString='" + noteString + '\'' +
                ", node='" + node + '\'' +
                '}';
    }

    /**
     * Each slot keeps only the low 8 bits of its field, so an int outside 0–255 is truncated; for
     * example, zone 300 is written as 44.
     */
    public byte[] toBytes() {

        byte[] after = new byte[8];

        after[0] = createZeroB();

        after[1] = createOneB();

        after[2] = createTwoB();

        after[3] = (byte) zone;

        after[4] = (byte) delay_Time;

        after[5] = createFloor();

        after[6] = (byte) num_building;

        after[7] = (byte) num_index;


        return after;
    }


    /**
     * A negative floor is stored as its magnitude with the top bit set, so -3 becomes 0x83. A
     * non-negative floor is stored as-is, so values over 127 also set the top bit and read back
     * like a negative floor.
     */
    private byte createFloor() {
        if (num_floor < 0) {
            int temp = Math.abs(this.num_floor);
            temp |= 0x80;

            return (byte) temp;
        } else {
            return (byte) num_floor;
        }

    }

    /**
     * Packs four flags into the high nibble (on-off 0x80, disable 0x40, multiple alarms 0x20,
     * pulse 0x10) and leaves the low nibble zero; on-off plus pulse gives 0x90.
     */
    private byte createZeroB() {
        return (byte) ((fds_On_Off ? 0x80 : 0x00)
                | (fds_Disable ? 0x40 : 0x00)
                | (fds_Mul ? 0x20 : 0x00)
                | (fds_Pulse ? 0x10 : 0x00)
        );
    }

    /**
     * pro_type takes the high nibble and pro_type_d the low one, so 2 and 5 give 0x25; a
     * pro_type_d above 15 shares bits with pro_type.
     */
    private byte createOneB() {
        return (byte) (pro_type_d | pro_type << 4);
    }

    private byte createTwoB() {
        return (byte) pro_type_e;
    }

    /**
     * A null or empty note still yields 40 zero bytes, so every address fills a slot of the same
     * size.
     */
    public byte[] getNoteByte() {
        if (TextUtils.isEmpty(noteString)) {
            return new byte[40];
        }
        return createNoteBytes(noteString);
    }


    /**
     * Encodes s as UTF-8 into a 40-byte buffer and returns the whole backing array whatever the
     * position, so shorter text is zero-padded ("AB" gives 2 bytes, then 38 zeros) and text over
     * 40 bytes keeps only its first 40 bytes.
     */
    public byte[] createNoteBytes(String s) {
        byte[] bytes;
        byte[] result;
        ByteBuffer buffer = ByteBuffer.allocate(40);
        bytes = s.getBytes(Charset.forName("UTF-8"));
        buffer.put(bytes, 0, Math.min(bytes.length, 40));

        ((Buffer) buffer).flip();
        result = buffer.array();
        ((Buffer) buffer).clear();
        return result;

    }

    /**
     * Fields in order: addressId, the entry of Const.Device_TypeIndex_list at index pro_type, the
     * flag byte as unsigned 0–255 (on-off plus disable gives 192), an empty field from the doubled
     * comma, delay, buildId, unitId joined to padCode3(storeyId) with no separator, zoneX, zoneY,
     * zoneZ and the note.
     */
    public String getTxt() {
        return addressId + "," + Const.Device_TypeIndex_list.get(pro_type)
                + "," + (createZeroB() & 0xFF) + "," + "," + delay_Time
        + "," + buildId + "," + unitId + CommonUtils.padCode3(storeyId) + "," + zoneX + "," + zoneY
                + "," + zoneZ + "," + noteString;
    }

}
