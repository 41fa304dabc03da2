/*
 * Serializable query parameters for event record searches, plus the two byte constants REAL and
 * HISTORY. All fields are plain and unchecked, and isRefresh starts false.
 */
package com.ixradex.alarm.model;

import java.io.Serializable;

/**
 * 紧急事件，状态事件查询
 *
 * 这个查询可以是主机查询，也可以是每个回路的查询
 *
 * 比如查询火警信息，历史信息，可以查询主机历史报警信息，多回路历史数据（需要依次请求）
 */
public class RecordSearch implements Serializable{
    public static final String TAG ="HostRecordSearch";
    /**
     * 1.1字节， 状态事件和紧急事件是分开发的
     *
     */
    public byte packageRule;
    /**
     * 0.主机Id
     * 1.0ed_addr
     */
    public int hid;
    /**
     * 0.timestamp
     * 1.0
     */
    public int timeStamp;
    /**
     * 0. 0xFF_addr字段
     * 1.0xFF 主机无意义
     */
    public int lipId;
    /**
     * 0.
     * 1.x&，主机查询无效
     */
    public short searchRule;

    /**
     * These four ints default to zero until a caller sets them.
     */
    public boolean isRefresh;
    public int eventNoteValue;
    public int eventType;//默认全部查询
    public int eventNote;//用户说要查询全部事件

    /**
     * Declared as byte, so they compare directly with the byte packageRule field.
     */
    public static final byte REAL=(byte)0x61;
    public static final byte HISTORY=(byte)0x62;
}
