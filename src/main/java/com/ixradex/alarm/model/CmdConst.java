/*
 * Integer command codes for request and ACK packets, declared as compile-time constants so they
 * can be used as switch case labels. Most ACK codes are the request code plus one, for example
 * 1100 and 1101, or 1206 and 1207.
 */
package com.ixradex.alarm.model;

public class CmdConst {
    /**
     * CmdConstEnum repeats the codes from 100 to 1107 with descriptions; 1212 to 1214 appear only
     * here.
     */
    public static final int ERROR_NOTIFY = 100; //错误通知
    public static final int TIME_OUT_NOTIFY = 999; //超时通知
    public static final int DEVICE_CONFIG_DATA_UPDATE = 1206;  //请求更新设备配置信息
    public static final int DEVICE_CONFIG_DATA_UPDATE_ACK = 1207; //请求更新设备配置信息ACK
    public static final int DEVICE_PUSH_CONFIG_DATA = 1208; //推送消息
    public static final int DEVICE_PUSH_CONFIG_DATA_ACK = 1209; //推送消息ACK
    public static final int DEVICE_CONFIG_DATA_QUERY = 1210; //查询系统
    public static final int DEVICE_CONFIG_DATA_QUERY_ACK = 1211; //查询ACK
    public static final int USER_SHAKE_HANDS = 1100; //M2M握手请求
    public static final int USER_SHAKE_HANDS_ACK = 1101; //M2M握手ACK
    public static final int DEVICE_DATA_FILE_UPDATE = 1102; //设备文件更新请求
    public static final int DEVICE_DATA_FILE_UPDATE_ACK = 1103;//设备文件更新ACK
    public static final int DEVICE_AUTHEN_CODE_VERIFY = 1104;//设备授权码认证
    public static final int DEVICE_AUTHEN_CODE_VERIFY_ACK = 1105; //设备授权码认证ACK
    /**
     * STA_SHAKE_HANDS and STA_SHAKE_HANDS_ACK reuse 1104 and 1105 from the authorisation code
     * pair, so one switch cannot list both names as separate cases.
     */
    public static final int STA_SHAKE_HANDS = 1104;//设备授权码认证
    public static final int STA_SHAKE_HANDS_ACK = 1105; //设备授权码认证ACK
    public static final int DEVICE_KEEP_ALIVE = 1106; //心跳请求
    public static final int DEVICE_KEEP_ALIVE_ACK = 1107; //心跳回复
    /**
     * DEVICE_LINK_ACK and SERVER_KEEP_ALIVE_ACK are both 1212, so a received 1212 cannot be told
     * apart by code alone.
     */
    public static final int DEVICE_LINK_ACK = 1212;
    public static final int SERVER_KEEP_ALIVE_ACK = 1212; //设备心跳包
    public static final int DEVICE_SYN = 1213; //设备同步
    public static final int DEVICE_SYN_ACK = 1214; //设备同步ACK
}
