/*
 * Plain event message record; nothing keeps the address string in step with the numeric ids.
 */
package com.ixradex.alarm.model;

public class BizMessage {
    public String desc;     //消息描述
    public int type;        //事件类型
    public String address;  //A1.1.2  主机ID为1 回路ID为1 部件id为2
    public String time;
    public int addressId;
    public int hostId;
    public int loopId;
}
