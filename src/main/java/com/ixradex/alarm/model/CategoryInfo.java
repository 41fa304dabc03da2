/*
 * Plain result record with public fields; type and desc describe the message, and time is kept as
 * a String, not parsed.
 */
package com.ixradex.alarm.model;

/**
 * 返回的数据
 *
 * 1.type          消息的类型，跟描述做判断
 * 1.desc          描述
 * 2. 位置
 * 3.时间
 * 4.地址ID
 */
public class CategoryInfo {
    public static final String TAG ="CategoryInfo";
    public int type;
    public String desc;
    public String location;
    public String time;
    public int hostId;
    public int loopId;
    public int addId;
}
