/*
 * Plain holder for a host's smart delay settings: day/night and alarm mode, two stage values, the
 * first-stage delay output, and the hour and minute at which day and night begin. Nothing here is
 * serialized.
 */
package com.ixradex.alarm.model.config;

import java.io.Serializable;

/**
 * <p>分机智能延时</p>
 */
public class HostDelayConfig implements Serializable {

    public static final String TAG = "HostDelayConfig";
    public int extra_day_night;		// 日/夜
    public int extra_alarm_mode;	// 火警模式
    public int extra_stage0_s;
    public int extra_stage1_s;
    public int extra_delay_output;	//一级延时输出

    // 白天开始时间
    public int extra_day_start_hour;
    public int extra_day_start_minute;

    // 夜间开始时间
    public int extra_night_start_hour;
    public int extra_night_start_minute;

}
