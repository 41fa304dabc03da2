/*
 * Serializable push message. The constructor fixes uid, mac and proId, and the remaining event
 * fields are filled in afterwards.
 */
package com.ixradex.alarm.model;

import java.io.Serializable;

/**
 *  系统主性代码:bus: 0xif  STA
 *  	第一个字节为0x00,第二个字节为0x00,第三个字节为设备类型,第四个字节为设备地址
 *  	若无相应的地址，则为0xff.(这里比较奇怪，STA,也有地址)
 *  2.用户主体代码为用户名的哈希值
 */
public class SystemPushInfo implements Serializable{
    public static final String TAG ="SystemPushInfo";
    public String uid;//消息推送方编码
    public String mac;//设备的Mac地址
    public int proId;//proId
    public int hid;
    //param
    public int packetRule;
    public int packetType;
    public int eventGroup;
    /**
     * eventType starts at -1 while every other int starts at 0, so a reader can test for -1 to see
     * that it was never set.
     */
    public int  eventType=-1;
    /**
     * timeStamp is a long, unlike the int timestamps in RecordSearch and HistoryMsgGetRule.
     */
    public long  timeStamp;
    public int loopId;
    public int addId;
    public int deviceType;//0低速，1网关，2-5预留
    public int zoneId_X;
    public int zoneId_Y;
    public int zoneId_Z;
    public int eventValue;//事件描述

    public SystemPushInfo(String uid, String mac, int proId) {
        this.uid = uid;
        this.mac = mac;
        this.proId = proId;
    }
}
