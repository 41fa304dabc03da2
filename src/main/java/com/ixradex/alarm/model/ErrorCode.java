/*
 * Enum of error codes, each with a number and Chinese and English messages. The numbers fall in
 * ranges: 0 for success, 10000s network, 11000s token, 12000 to 13000s update and parsing, 15000s
 * database and 100s packet handling. getValueOf turns a received number into a constant and falls
 * back to UNKNOWN.
 */
package com.ixradex.alarm.model;

public enum ErrorCode {
    /**
     * 服务器返回错误码
     * */
    OK(0, "成功", "success"),

    /**
     * 网络相关错误码
     */
    DBS_SERVER_ERROR(10000, "DBS服务不可用", "DBS service not available"),
    M2M_SERVER_ERROR(10001, "M2M服务不可用", "M2M service not available"),
    AUTH_SERVER_ERROR(10002, "AUTH服务不可用", "AUTH service not available"),
    STA_ACCESS_ERROR(10003, "STA无法访问", "STA access error"),
    NET_ERROR(10004, "网络访问异常", "Internet access error"),
    ACK_TIMEOUT(10005, "数据请求超时", "Data icon_request timeout"),
    /**
     *  身份验证异常
     *
     * */
    TOKEN_EXPIRED(11001, "token已过期", "Expired Token"),
    TOKEN_INVALID(11002, "token不可用", "Invalid Token"),
    /**
     *  数据更新异常
     * */
    ALARM_UPDATE_ERROR(12000, "\t报警信息更新失败", "Alarm updating failed"),
    DEVICE_AUTH_CODE_INVALID(13000, "设备授权码无效", "Invalid Authorised Code"),
    CONFIG_DATA_UPDATE_ERROR(13001, "配置信息更新失败", "Setting updating failed"),
    ALARM_PARSE_ERROR(13002, "报警信息解析失败", "Alarm parsing failed"),
    GIS_SERVER_ERROR(14000, "GIS服务不可用", "GIS service not available"),
    /**
     *  数据库异常
     * */
    DB_INVALID(15000, "DB无法访问", "DB access error"),
    DB_ACCESS_TIMEOUT(15001, "DB访问超时", "DB access timeout"),
    USER_NOT_EXIST(15002, "用户不存在", "User not exist"),
    PASSWORD_ERROR(15003, "用户密码错误", "Invalid user password"),
    DEVICE_NOT_REGISTER(15004, "设备未注册", "Unregistered Device"),
    DEVICE_NOT_BIND(15005, "设备未绑定", "Unbind Device"),
    CONFIG_PARSE_ERROR(15006, "\t配置信息解析失败", "Setting parsing failed"),
    CONFIG_FILE_NOT_EXIST(15007, " 配置文件不存在", "Setting file not exist"),
    /**
     * OUT_OF_SERVICE uses 1001, outside the 15000 block it is declared in; lookup goes by number,
     * so the position of a declaration has no effect.
     */
    OUT_OF_SERVICE(1001,"认证服务不可用","Approval service not available"),

    /***
     * 打包数据相关错误码
     */
    PARSE_PACKET_ERROR(101, "解析包失败", "Parsing package error"),
    UNKNOWN_PACKET_ERROR(102, "收到未知数据包", "Unknown data received"),
    FETCH_ADDRESS_INFO_ERROR(103, "获取地址信息失败", "Address data receiving failed"),
    SAVE_CONFIG_FILE_ERROR(104, "保存配置文件失败", "Setting file saving failed"),
    UNKNOWN_CONFIG_FILE_ERROR(105, "未知配置文件类型", "Unknown setting file "),
    FETCH_LOGIC_INFO_ERROR(106, "获取逻辑信息失败", "Logic data receiving failed"),
    UNKNOWN(9999, "未知错误", "unknown error");// 9999
    /**
     * Public non-final fields: writing one changes the shared constant everywhere it is used.
     */
    public  int errorCode;
    public String errorInfo;
    public String errorInfoEn;

    ErrorCode(int errorCode, String errorInfo, String errorInfoEn) {
        this.errorCode=errorCode;
        this.errorInfo=errorInfo;
        this.errorInfoEn=errorInfoEn;
    }

    /**
     * Linear scan in declaration order that returns the first match; the codes are unique, so
     * order does not change the result. Example: 15002 gives USER_NOT_EXIST, 12345 falls through
     * to UNKNOWN, and 9999 also gives UNKNOWN through its own entry.
     */
    public static ErrorCode getValueOf(int code) {
        for (ErrorCode v : values()) {
            if (v.errorCode == code) {
                return v;
            }
        }
        return UNKNOWN;// 未定义
    }
}
