/*
 * Plain holder of device type strings; every field starts null and nothing here fills it.
 */
package com.ixradex.alarm.model;

public class DeviceType {
    public String icon;//图片资源
    public String dev_type_cn;//名字
    public String dev_id;//id
    public String dev_type_en;//类型
    public String work_mode;//本身械设备的工作模式
    public String strLine;//描述信息
}
