/*
 * Serializable request parameters for fetching history messages: a host id, a start and end time
 * and a pid, all ints that default to zero until set.
 */
package com.ixradex.alarm.model;

import java.io.Serializable;

/**
 * 查询历史信息
 */
public class HistoryMsgGetRule implements Serializable {
    public static final String TAG ="HistoryMsgGetRule";
    /**
     * 0.主机数量
     * 1.0xFF 表示请求全部主机
     *   若非0xFF,则表示请求具体某个多机的信息
     */
    public int hid;
    /**
     * 0.起始时间
     * 1.0x00
     */
    public int startTime;
    /**
     * 0.结束时间
     * 1.0x00
     */
    public int endTime;
    /**
     * 0.流水号
     * 1.将此字段填上重要
     */
    public int pid;
}
