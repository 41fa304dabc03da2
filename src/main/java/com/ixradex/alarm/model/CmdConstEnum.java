/*
 * Enum pairing each command code with a description, so getValueOf can turn a received integer
 * into a named constant. Codes not listed map to UNKNOWN rather than null, so callers need no null
 * check.
 */
package com.ixradex.alarm.model;

public enum CmdConstEnum {
    UNKNOWN(-1,"未知包"),
    ERROR_NOTIFY(100, "错误通知"),
    TIME_OUT_NOTIFY(999, "超时通知"),
    DEVICE_CONFIG_DATA_UPDATE(1206, "请求更新设备配置信息"),  //请求更新设备配置信息
    DEVICE_CONFIG_DATA_UPDATE_ACK(1207, "请求更新设备配置信息ACK"), //请求更新设备配置信息ACK
    DEVICE_PUSH_CONFIG_DATA(1208, "推送消息"), //推送消息
    DEVICE_PUSH_CONFIG_DATA_ACK(1209, "推送消息ACK"), //推送消息ACK
    DEVICE_CONFIG_DATA_QUERY(1210, "查询系统"), //查询系统
    DEVICE_CONFIG_DATA_QUERY_ACK(1211, "查询ACK"), //查询ACK
    USER_SHAKE_HANDS(1100, "M2M握手请求"), //M2M握手请求
    USER_SHAKE_HANDS_ACK(1101, "M2M握手ACK"), //M2M握手ACK
    DEVICE_DATA_FILE_UPDATE(1102, "设备文件更新请求"),//设备文件更新请求
    DEVICE_DATA_FILE_UPDATE_ACK(1103, "设备文件更新ACK"),//设备文件更新ACK
    DEVICE_AUTH_CODE_VERIFY(1104, "设备授权码认证"),//设备授权码认证
    DEVICE_AUTHEN_CODE_VERIFY_ACK(1105, "设备授权码认证ACK"), //设备授权码认证ACK
    DEVICE_KEEP_ALIVE(1106, "心跳请求"),  //心跳请求
    DEVICE_KEEP_ALIVE_ACK(1107, "心跳回复");//心跳回复

    /**
     * cmd and desc are public and non-final, so assigning either changes the shared constant for
     * the whole program.
     */
    public  int cmd;
    public String desc;

    CmdConstEnum(int cmd, String desc) {
        this.cmd=cmd;
        this.desc=desc;
    }

    /**
     * Linear scan over values() in declaration order that returns the first constant whose cmd
     * matches. Example: 1106 gives DEVICE_KEEP_ALIVE, while 1212 gives UNKNOWN because it is not
     * listed.
     */
    public static CmdConstEnum getValueOf(int code) {
        for (CmdConstEnum v : values()) {
            if (v.cmd == code) {
                return v;
            }
        }
        return UNKNOWN;
    }
}
