/*
 * Turns raw numeric values into text: single hex digits, spaced hex dumps of byte arrays, the four
 * big-endian bytes of an int, labelled alarm codes, and localized descriptions of warning-message
 * commands. Every method is static and keeps no state between calls; the only shared data are the
 * two constant hex digit tables. describeAlarmCode builds its label from Android string resources
 * plus the bracketed code. describeWarningMessage picks Chinese or English literals from the
 * Context's configured locale, and uses its second argument to choose between paired texts or to
 * fill a number into the text.
 */
package com.ixradex.alarm.util;

import android.content.Context;
import android.content.res.Configuration;

import com.ixradex.alarm.R;

public class StatusFormatter {
	/**
	 * Lowercase digit table indexed by a nibble value 0..15; charForDigit reads it, so index n
	 * always yields the hex digit for n.
	 */
	private static final char[]	hexDigitsLower	= {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
		'a', 'b', 'c', 'd', 'e', 'f'
	};
	/**
	 * Uppercase counterpart of hexDigitsLower, read by toHexString, so dumps show digits such as
	 * "AF" rather than "af".
	 */
	private static final char[] hexDigitsUpper	= {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
		'A', 'B', 'C', 'D', 'E', 'F'
	};

	/**
	 * Maps a value 0..15 to its lowercase hex digit, e.g. 11 gives 'b' and 3 gives '3'; any other
	 * value gives the char 0 instead of throwing.
	 */
	public static char charForDigit(int n) {
		// The bound is the table length (16), so negative values and values of 16 or more never
		// reach the array index and cannot raise ArrayIndexOutOfBoundsException.
		if ((n < 0) || (n >= hexDigitsLower.length)) {
			return 0;
		}
		return hexDigitsLower[n];
	}

	/* Format a byte array into text */	
	public static String toHexString(byte[] b) {
	    // Reading b.length means a null array throws NullPointerException here; an empty array
	    // skips the loop and returns the empty string.
	    int len = b.length;
	    StringBuilder sb = new StringBuilder();
	    for (int i = 0; i < len; i++) {
	    	// b[i] is sign-extended to int before the mask, so masking with 0xF0 keeps only bits
	    	// 4..7 and the unsigned shift moves them to 0..15; e.g. (byte)0xF0 is -16, masks to
	    	// 0xF0 and shifts to 15, giving 'F'.
	    	char c1 = hexDigitsUpper[(b[i] & 0xF0) >>> 4];
	    	// The low nibble needs no shift; for the byte 0x1A the two lookups yield '1' and 'A'.
	    	char c2 = hexDigitsUpper[(b[i] & 0x0F)];
	    	sb.append(c1);
	    	sb.append(c2);
	    	// Every byte, including the last, is followed by one space, so {0x1A, (byte)0xF0}
	    	// gives "1A F0 " with a trailing space and the output length is always three times the
	    	// array length.
	    	sb.append(" ");
	    }
	    return sb.toString();
	}

	/**
	 * Splits an int into four bytes with the most significant byte first (big-endian), e.g.
	 * 0x12345678 gives {0x12, 0x34, 0x56, 0x78}; -1 gives four bytes of 0xFF, i.e. (byte)-1 each.
	 */
	public static byte[] intToBytes(int d) {
		byte[] b = new byte[4];
		// The byte cast keeps only the low 8 bits, so 0xFF becomes the signed byte -1; callers
		// that need 0..255 must mask again with 0xFF.
		b[3] = (byte) (d & 0xFF);
		// Shift binds tighter than &, so this reads (d >> 8) & 0xFF; the arithmetic shift copies
		// the sign into the high bits, but the mask discards them.
		b[2] = (byte) (d >> 8 & 0xFF);
		b[1] = (byte) (d >> 16 & 0xFF);
		b[0] = (byte) (d >> 24 & 0xFF);
		return b;
	}
	
	/**
	 * Returns a category label taken from string resources followed by the code in brackets, e.g.
	 * code 22 gives the num_fire_alarm text followed by "[22]"; codes in no listed range give only
	 * the bracketed number.
	 */
	public static String describeAlarmCode(Context ctx, int code)
	{
		// The suffix is built before any check, so the numeric code appears in every result,
		// whether or not it matched a category.
		String sub_txt = "["+code+"]";
		
		// Together with the three single-code checks below, every code from 1 to 17 maps to
		// num_setting; code 0 and negative codes match nothing and fall through to the bare
		// suffix.
		if (code > 0 && code <= 14) return ctx.getString(R.string.num_setting)+sub_txt;
		if (code == 15) return ctx.getString(R.string.num_setting)+sub_txt;
		if (code == 16) return ctx.getString(R.string.num_setting)+sub_txt;
		if (code == 17) return ctx.getString(R.string.num_setting)+sub_txt;
		// Code 20 is the only fault code; 18 and 19 match no check and return just "[18]" or
		// "[19]".
		if (code == 20) return ctx.getString(R.string.num_fault)+sub_txt;
		// Codes 21, 22 and, further down, 25 all share the num_fire_alarm label, while 23 and 24
		// in between get their own labels.
		if (code >= 21 && code <= 22) return ctx.getString(R.string.num_fire_alarm)+sub_txt;
		if (code == 23) return ctx.getString(R.string.num_pre_alarm)+sub_txt;
		if (code == 24) return ctx.getString(R.string.num_monitor)+sub_txt;
		if (code == 25) return ctx.getString(R.string.num_fire_alarm)+sub_txt;
		if (code == 26) return ctx.getString(R.string.num_request)+sub_txt;
		// The ranges and single codes are disjoint, so the order of these checks does not change
		// any result; e.g. 36 matches only this line and 29 only the feedback check that follows.
		if (code >= 36 && code <= 37) return ctx.getString(R.string.num_delay)+sub_txt;
		if (code == 29) return ctx.getString(R.string.num_feedback)+sub_txt;
		if (code == 32) return ctx.getString(R.string.num_delay)+sub_txt;
		if (code == 33) return ctx.getString(R.string.num_start)+sub_txt;
		if (code == 34) return ctx.getString(R.string.num_feedback)+sub_txt;
		if (code == 35) return ctx.getString(R.string.num_request)+sub_txt;
		// Feedback also covers 29 and 34, so codes 29, 34, 38 and 39 share one label; 27, 28, 30,
		// 31 and 40 to 43 match nothing.
		if (code >= 38 && code <= 39) return ctx.getString(R.string.num_feedback)+sub_txt;
		// The wide ranges leave gaps at 95 to 97, 119 to 122 and 150 to 153; codes there, and
		// every code above 186, return only the bracketed number.
		if (code >= 44 && code <= 94) return ctx.getString(R.string.num_setting)+sub_txt;
		if (code >= 98 && code <= 118) return ctx.getString(R.string.num_operator)+sub_txt;
		if (code >= 123 && code <= 149) return ctx.getString(R.string.num_setting)+sub_txt;
		if (code >= 154 && code <= 186) return ctx.getString(R.string.num_operator)+sub_txt;

		// Fallback for unmatched codes: e.g. code 300 returns "[300]" with no label text.
		return sub_txt;
	}
		
	/* Chinese text for a "zh" locale, English otherwise; unknown commands give "" */
	public static String describeWarningMessage(Context ctx, int wcmd, int wpm) {
		// Starts empty and is only overwritten by a matching case, so the default branches leave
		// it empty and that is what the method returns.
		String str = "";
		// The language code is compared exactly with "zh", so any Chinese locale, such as zh_CN or
		// zh_TW, takes the Chinese branch and every other language takes the English one.
		Configuration con = ctx.getResources().getConfiguration();
		if (con.locale.getLanguage().equals("zh")) {
			// wcmd is used as an ordinal into WmCommand.values(), so it must lie between 0 and the
			// enum's constant count minus one or the array access throws
			// ArrayIndexOutOfBoundsException; the meaning of each number follows the enum's
			// declaration order.
			switch (WmCommand.values()[wcmd]) {
			case wm_Error:
				str = "异常";
				break;
			case wm_Key:
				str = "按键";
				break;
			case wm_CanTx_Full:
				str = "CAN发送缓冲区满";
				break;
			case wm_CanRx_Full:
				str = "CAN接收缓冲区满";
				break;
			case wm_ComTx_Full:
				str = "发送缓冲区满";
				break;
			case wm_ComRx_Full:
				str = "接收缓冲区满";
				break;
			case wm_dr_ack:
				// Most paired cases test only wpm == 0: zero selects the cleared or off text, and
				// any other value, including negatives, selects the active or on text.
				str = wpm == 0 ? "反馈消除" :"反馈返回";
				break;
			case wm_dr_ask:
				str = wpm == 0 ? "请求消失" :"设备请求";
				break;
			case wm_dr_efire:
				str = wpm == 0 ? "解除报警": "设备预警";
				break;
			case wm_dr_fault:
				str = wpm == 0 ? "故障恢复": "发生故障";
				break;
			case wm_dr_fire:
				str = wpm == 0 ? "解除报警": "发生火警";
				break;
			case wm_dr_monitor:
				str = wpm == 0 ? "解除报警": "监管报警";
				break;
			case wm_dr_qd:
				str = wpm == 0 ? "设备停动" : "设备启动";
				break;
			case wm_dr_qt:
				str = wpm == 0 ? "设备正常" : "设备启喷";
				break;
			case wm_dr_sg:
				str = wpm == 0 ? "停止声光" : "声光启动";
				break;
			case wm_dr_wen:
				str = wpm == 0 ? "解除报警": "温度报警";
				break;
			case wm_dr_yan:
				str = wpm == 0 ? "解除报警": "烟雾报警";
				break;
			case wm_dr_ys:
				str = wpm == 0 ? "延时到" : "延时中";
				break;
			case wm_dr_ysing:
				str = wpm == 0 ? "延时到" : "正在延时";
				break;
			case wm_dr_jys:
				str = wpm == 0 ? "延时到" : "延时中";
				break;
			case wm_dr_jask:
				str = wpm == 0 ? "节点请无" :"节点请求";
				break;
			case wm_dr_jgu:
				str = wpm == 0 ? "节点正常" :"节点故障";
				break;
			case wm_dr_jqd:
				str = wpm == 0 ? "节点停止" : "节点启动";
				break;
			case wm_dr_jhd:
				str = wpm == 0 ? "反馈消除" :"反馈返回";
				break;
			case wm_dr_kt:
				str = wpm == 0 ? "反馈返回" :"反馈检测";
				break;
			case wm_dr_ktend:
				str = wpm == 0 ? "反馈返回" :"反馈检测";
				break;
			case wm_ds_name:
				str = "注释修改";
				break;
			case wm_ds_zoneY:
				// %02d pads to at least two digits, so wpm 5 gives "05"; the width is only a
				// minimum, so 123 prints in full.
				str = String.format("分区Y设置为:%02d", wpm);
				break;
			case wm_ds_zoneZ:
				str = String.format("分区Z设置为:%02d", wpm);
				break;
			case wm_hs_lgt_time:
				// A time comes as one count of its smaller unit, split in two: minutes of the day
				// here, and seconds for the two ACK times below, as the host settings upload them.
				str = String.format("修改晚上模式为: %02d:%02d", wpm / 60, wpm % 60);
				break;
			case wm_hs_day_time:
				str = String.format("修改白天模式为: %02d:%02d", wpm / 60, wpm % 60);
				break;
			case wm_hs_zone_test:
				str = wpm == 0 ? "正常" :"测试";
				break;
			case wm_hs_ack_class:
				// Three-way choice where only 1 and 2 are tested explicitly: 1 gives B, 2 gives C,
				// and 0 or any other value falls to A.
				str = wpm == 1 ? "B类" : (wpm == 2 ? "C类":"A类");
				break;
			case wm_hs_ack_dnys:
				str = wpm == 0 ? "默认" : "扩展";
				break;
			case wm_hs_ack_zdepend:
				str = wpm == 0 ? "禁止" : "使能";
				break;
			case wm_hs_ack_tm1:
				str = String.format("预警验证延时: %d分%02d秒", wpm / 60, wpm % 60);
				break;
			case wm_hs_ack_tm0:
				str = String.format("预警ACK延时: %d分%02d秒", wpm / 60, wpm % 60);
				break;
			case wm_hs_zps_ex:
				str = wpm == 0 ? "删除" :"创建";
				break;
			case wm_hs_snd_yd:
				str = String.format("修改声光音调:%d", wpm);
				break;
			case wm_hs_tx_isolate:
				str = wpm == 0 ? "不传输屏蔽" :"传输屏蔽";
				break;
			case wm_hs_tx_operate:
				str = wpm == 0 ? "不传输操作" :"传输操作";
				break;
			case wm_hs_tx_devfault:
				str = wpm == 0 ? "不传输设故" :"传输设故";
				break;
			case wm_hs_tx_sysfault:
				str = wpm == 0 ? "不传输系故" :"传输系故";
				break;
			case wm_hs_tx_ack:
				str = wpm == 0 ? "不传输反馈" :"传输反馈";
				break;
			case wm_hs_tx_start:
				str = wpm == 0 ? "不传输启动" :"传输启动";
				break;
			case wm_hs_tx_monitor:
				str = wpm == 0 ? "不传输监管" :"传输监管";
				break;
			case wm_hs_tx_fire:
				str = wpm == 0 ? "不传输火警" :"传输火警";
				break;
			case wm_hs_prt_isolate:
				str = wpm == 0 ? "不打印屏蔽" :"打印屏蔽";
				break;
			case wm_hs_prt_operate:
				str = wpm == 0 ? "不打印操作" :"打印操作";
				break;
			case wm_hs_prt_devfault:
				str = wpm == 0 ? "不打印设故" :"打印设故";
				break;
			case wm_hs_prt_sysfault:
				str = wpm == 0 ? "不打印系故" :"打印系故";
				break;
			case wm_hs_prt_ack:
				str = wpm == 0 ? "不打印反馈" :"打印反馈";
				break;
			case wm_hs_prt_start:
				str = wpm == 0 ? "不打印启动" :"打印启动";
				break;
			case wm_hs_prt_monitor:
				str = wpm == 0 ? "不打印监管" :"打印监管";
				break;
			case wm_hs_prt_fire:
				str = wpm == 0 ? "不打印火警" :"打印火警";
				break;
			case wm_hs_sw_line:
				str = wpm == 0 ? "不外线检测" :"外线检测";
				break;
			case wm_hs_sw_auto:
				// Nested ternary: 0 gives global manual, 1 gives local auto, and every other value
				// gives global auto.
				str = wpm == 0 ? "全局手动" :(wpm == 1 ? "局部自动":"全局自动");
				break;
			case wm_hs_sw_node:
				str = wpm == 0 ? "公共输出关" :"共公输出开";
				break;
			case wm_hs_sw_crt:
				str = wpm == 0 ? "crt禁用" :"crt启用";
				break;
			case wm_hs_sw_ctl:
				str = wpm == 0 ? "控制盘禁用" :"控制盘启用";
				break;
			case wm_hs_sw_prn:
				str = wpm == 0 ? "打印关闭" :"打印开启";
				break;
			case wm_hs_screen_to:
				str = String.format("背光时间:%02d", wpm);
				break;
			case wm_hs_net_time:
				str = String.format("网络圈数:%02d", wpm);
				break;
			case wm_hs_fault_time:
				str = String.format("故障圈数:%02d", wpm);
				break;
			case wm_hs_fire_time:
				str = String.format("火警圈数:%02d", wpm);
				break;
			case wm_hs_type:
				str = String.format("主机类型:%02d", wpm);	
				break;
			case wm_hs_bak_id:
				str = String.format("冗余主机:%02d", wpm);
				break;
			case wm_hs_debug:
				str = wpm == 0 ? "工作模式":"调试模式";
				break;
			case wm_hs_dispan:
				str = wpm == 0 ? "无区显":"区显使能";
				break;
			case wm_hs_remote:
				str = wpm == 0 ? "远程关闭":"远程使能";
				break;
			case wm_hs_netin:
				str = wpm == 0 ? "禁止接收":"接收使能";
				break;
			case wm_hs_netctrl:
				str = wpm == 0 ? "本机控制":"接受控制";
				break;
			case wm_hs_master:
				str = wpm == 0 ? "主机模式":"从机模式";
				break;
			case wm_hs_netout:
				str = wpm == 0 ? "禁止输出":"输出使能";
				break;
			case wm_hs_isreg:
				str = wpm == 0 ? "关闭本机":"本机开启";
				break;
			case wm_hs_limit:
				str = "容量限制";
				break;
			case wm_hs_pcb_type:
				// %02x prints wpm as lowercase hex padded to two digits, e.g. 26 gives "1a" and 5
				// gives "05".
				str = String.format("修改类型:%02x", wpm);
				break;
			case wm_hs_pcb_virtua1:
				str = wpm == 0 ? "正常" :"借用";
				break;
			case wm_hs_pcb_isolate:
				str = wpm == 0 ? "解除屏蔽" :"设置屏蔽";
				break;
			case wm_hs_pcb_isreg:
				str = wpm == 0 ? "未使用" :"使用";
				break;
			case wm_hr_ack_step:
				// Four-step chain: 0 cancels the pre-alarm, 1 confirms it, 2 is fire verification,
				// and 3 or any other value is fire confirmation.
				str = wpm == 0 ? "取消预警" :(wpm == 1?"预警确认" :(wpm == 2?"火警验证" : "火警确认"));
				break;
			case wm_hr_online:
				str = "心跳触发";
				break;
			case wm_ds_type:
				str = "类型修改";
				break;
			case wm_ds_sndyl:
				str = String.format("声光音量:%d级", wpm);
				break;
			case wm_ds_zone:
				str = String.format("修改分区:%02d", wpm);
				break;
			case wm_ds_delay:
				// %03d pads to three digits, so a delay of 7 reads "007".
				str = String.format("修改延时:%03d", wpm);
				break;
			case wm_ds_number:
				str = String.format("修改编号:%03d", wpm);
				break;
			case wm_ds_pan:
				str = "映射修改";
				break;
			case wm_ds_isreg:
				str = wpm == 0 ? "关闭设备" :"开启设备";
				break;
			case wm_ds_Isolate:
				str = wpm == 0 ? "取消屏蔽" :"设备屏蔽";
				break;
			case wm_ds_auto:
				str = wpm == 0 ? "手动控制" :"自动控制";
				break;
			case wm_ds_pmui:
				str = wpm == 0 ? "多线取消" :"多线设置";
				break;
			case wm_ds_pulse:
				str = wpm == 0 ? "电平控制" :"脉冲控制";
				break;
			case wm_sr_rauto:
				// Same three-way mapping as wm_hs_sw_auto: 0 manual, 1 local auto, anything else
				// global auto.
				str = wpm == 0 ? "全局手动" :(wpm == 1?"局部自动":"全局自动");
				break;
			case wm_sr_time:
				str = "系统校时";
				break;
			case wm_sr_pow_on:
				str = "开机";
				break;
			case wm_sr_pow_down:
				str = "掉电";
				break;
			case wm_sr_test:
				str = "调试";
				break;
			case wm_sr_chk:
				str = "自检";
				break;
			case wm_sr_rst:
				str = "复位";
				break;
			case wm_sr_rst_crt:
				str = "CRT 复位";
				break;
			case wm_sr_mux:
				str = "消音";
				break;
			case wm_sr_muxjb:
				str= "警报消音";
				break;
			case wm_sr_level:
				// Zero is shown as locked; any other value is printed as the level number, e.g. 2
				// gives the level-2 text.
				str = wpm == 0 ? "权限切换: 锁定" : String.format("权限切换:%d级", wpm);
				break;
			case wm_hr_rauto:
				str = wpm == 0 ? "全局手动" :(wpm == 1?"局部自动":"全局自动");
				break;
			case wm_hr_snd:
				str = "声音";
				break;
			case wm_hr_lcdtm:
				str = "背光超时";
				break;
			case wm_hr_led:
				str = "指示灯";
				break;
			case wm_hr_ver:
				str = "查询版本";
				break;
			case wm_hr_plock:
				str = wpm == 0 ? "按键锁定" :"按键解锁";
				break;
			case wm_hr_stat:
				str = "总数设置";
				break;
			case wm_hr_zfires:
				str = "分区报警";
				break;
			case wm_hr_zgus:
				str = "分区故障";
				break;
			case wm_hr_ksta:
				str = wpm == 0 ? "恢复正常" :"发生故障";
				break;
			case wm_hr_pow:
				str = wpm == 0 ? "恢复正常" :"发生故障";
				break;
			case wm_hr_init:
				str = "初始化配置";
				break;
			case wm_hr_rst:
				str = "复位";
				break;
			case wm_hr_prst:
				str = "盘复位";
				break;
			case wm_hr_chk:
				str = "自检";
				break;
			case wm_hr_mux:
				str = "消音";
				break;
			case wm_hr_muxjb:
				str= "警报消音";
				break;
			case wm_hr_load:
				str = "加载配置";
				break;
			case wm_hr_create:
				str = "创建默认配置";
				break;
			case wm_sr_zone_fire:
				str = "报警";
				break;
			case wm_sr_zone_gu:
				str = "故障";
				break;
			case wm_sr_save:
				str = "保存";
				break;
			case wm_sr_load:
				str = "加载";
				break;
			case wm_sr_init:
				str = "初始化";
				break;
			case wm_sr_sum:
				str = "总数修改";
				break;
			case wm_online:
				str = "在线事件";
				break;
			case wm_sr_pcb_gu:
				// Polarity here is the reverse of most cases: 0 selects the fault text and nonzero
				// selects the recovery text.
				str = wpm == 0 ? "发生故障" :"恢复正常";
				break;
			case wm_ss_pid:
				str = "工程ID";
				break;
			case wm_ss_contact:
				str = "联系人";
				break;
			case wm_ss_contact_tel:
				str = "联系电话";
				break;
			case wm_ss_debugger:
				str = "调试人员";
				break;
			case wm_ss_debugger_tel:
				str = "调试人员电话";
				break;
			case wm_ss_prj_name:
				str = "工程名称";
				break;
			case wm_ss_prj_address:
				str = "工程地址";
				break;
			case wm_ss_lang:
				str = "系统语言";
				break;
			case wm_ss_hostex:
				str = "主机分配";
				break;
			case wm_ss_pwd_0:
				str = "操作等级0";
				break;
			case wm_ss_pwd_1:
				str = "操作等级1";
				break;
			case wm_ss_pwd_2:
				str = "操作等级2";
				break;
			case wm_ss_pwd_3:
				str = "操作等级3";
				break;
			case wm_ss_pwd_Remote:
				str = "远程调试密码";
				break;
			case wm_ss_pwd_Super:
				str = "系统超级密码";
				break;
			case wm_crt_redata:
				str = "CRT请求数据";
				break;
			case wm_mbr_loaded:
				str = "MBR加载";
				break;
			case wm_mbr_create:
				str = "MBR创建";
				break;
			case wm_Sec_loaded:
				str = "段加载";
				break;
			case wm_Sec_saved:
				str = "段保存";
				break;
			case wm_Sec_saving:
				str = "段脏";
				break;
			case wm_notes_create:
				str = "记录创建";
				break;
			case wm_notes_init:
				str = "记录初始化";
				break;
			case wm_ss_link_mode:
				str = "连接模式";
				break;
			case wm_ss_netzj:
				str = "网络主机号";
				break;
			case wm_ss_zj:
				str = "当前主机号";
				break;
			case wm_ss_app_auth0:
				str = "APP连接授权码I";
				break;
			case wm_ss_app_auth1:
				str = "APP连接授权码II";
				break;
			case wm_ss_at_app_sock:
				str = "APP连接WIFI通讯AT指令";
				break;
			case wm_ss_at_app_wifi:
				str = "APP连接WIFI配置AT指令";
				break;
			case wm_ss_at_auth_sock:
				str = "连接认证服务器AT指令";
				break;
			case wm_ss_spid:
				str = "工程标识符";
				break;
			case wm_ss_at_m2m_sock:
				str = "连接M2M服务器AT指令";
				break;
			case wm_ss_at_remote_wifi:
				str = "远程WIFI配置AT指令";
				break;
			case wm_ss_at_cmd:
				str = "获取WIFI模块信息AT指令";
				break;
			// Commands that exist in WmCommand but have no case here keep str empty.
			default:
				break;
			}
			
		}
		else {
			// Same ordinal lookup and the same precondition on wcmd as the Chinese branch, so an
			// out-of-range wcmd fails whichever language is configured.
			switch (WmCommand.values()[wcmd]) {
			case wm_Error:
				str =  "Abnormal";
				break;
			case wm_Key:
				str = "Keypad";
				break;
			case wm_CanTx_Full:
				str = "CAN Sending Buffer Full";
				break;
			case wm_CanRx_Full:
				str = "CAN Receiveing Buffer Full";
				break;
			case wm_ComTx_Full:
				str = "Sending Buffer Full";
				break;
			case wm_ComRx_Full:
				str = "Receiveing Buffer Full";
				break;
			case wm_dr_ack:
				// English texts keep the same convention: 0 gives the cleared text, and any other
				// value gives the active one.
				str = wpm == 0 ? "Feedback Cancel" :"Feedback Returned";
				break;
			case wm_dr_ask:
				str = wpm == 0 ? "Request Lost" :"Logic Conform";
				break;
			case wm_dr_efire:
				str = wpm == 0 ? "Alarm Remove": "Device Pre-Alarm";
				break;
			case wm_dr_fault:
				str = wpm == 0 ? "Fault Recover": "Fault";
				break;
			case wm_dr_fire:
				str = wpm == 0 ? "Alarm Remove": "Fire Alarm";
				break;
			case wm_dr_monitor:
				str = wpm == 0 ? "Alarm Remove": "Monitor Alarm";
				break;
			case wm_dr_qd:
				str = wpm == 0 ? "Device Stop" : "Device Start";
				break;
			case wm_dr_qt:
				str = wpm == 0 ? "Device Normal" : "Device Extinguishing";
				break;
			case wm_dr_sg:
				str = wpm == 0 ? "Sounder Stop" : "Sounder Start";
				break;
			case wm_dr_wen:
				str = wpm == 0 ? "Alarm Remove": "Heat Alarm";
				break;
			case wm_dr_yan:
				str = wpm == 0 ? "Alarm Remove": "Smoke Alarm";
				break;
			case wm_dr_ys:
				str = wpm == 0 ? "Delay to" : "Delaying";
				break;
			case wm_dr_ysing:
				str = wpm == 0 ? "Delay to" : "Delaying";
				break;
			case wm_dr_jys:
				str = wpm == 0 ? "Delay to" : "Delaying";
				break;
			case wm_dr_jask:
				str = wpm == 0 ? "None Node Request" :"Node Request";
				break;
			case wm_dr_jgu:
				str = wpm == 0 ? "Node Normal" :"Node Fault";
				break;
			case wm_dr_jqd:
				str = wpm == 0 ? "Node Stop" : "Node Start";
				break;
			case wm_dr_jhd:
				str = wpm == 0 ? "Feedback Cancel" :"Feedback Returned";
				break;
			case wm_dr_kt:
				str = wpm == 0 ? "Feedback Returned" :"Feedback Detection";
				break;
			case wm_dr_ktend:
				str = wpm == 0 ? "Feedback Returned" :"Feedback Detection";
				break;
			case wm_ds_name:
				str = "Note Modify";
				break;
			case wm_hs_lgt_time:
				str = String.format("Update Night-Time: %02d:%02d", wpm / 60, wpm % 60);
				break;
			case wm_hs_day_time:
				str = String.format("Update Day-Time: %02d:%02d", wpm / 60, wpm % 60);
				break;
			case wm_hs_zone_test:
				str = wpm == 0 ? "Normal" : "Test";
				break;
			case wm_hs_ack_class:
				// Same three-way mapping as the Chinese branch: 1 gives Class B, 2 gives Class C,
				// and everything else gives Class A.
				str = wpm == 1 ? "Class B" : (wpm == 2 ? "Class C":"Class A");
				break;
			case wm_hs_ack_dnys:
				str = wpm == 0 ? "Common" : "Dependency";
				break;
			case wm_hs_ack_zdepend:
				str = wpm == 0 ? "Delay Off" : "Delay On";
				break;
			case wm_hs_ack_tm1:
				// %d applies no padding, so wpm 90 reads "90 s".
				str = String.format("Pre-Alarm verify time: %d s", wpm);
				break;
			case wm_hs_ack_tm0:
				str = String.format("Pre-Alarm ACK time: %d s", wpm);
				break;
			case wm_hs_zps_ex:
				str = wpm == 0 ? "Delete" :"Creat";
				break;
			case wm_hs_snd_yd:
				str = String.format("Sounder tones Modify %d", wpm);
				break;
			case wm_hs_tx_isolate:
				str = wpm == 0 ? "No Transit Disable" :"Transit Disable";
				break;
			case wm_hs_tx_operate:
				str = wpm == 0 ? "No Transit Operate" :"Transit Operate";
				break;
			case wm_hs_tx_devfault:
				str = wpm == 0 ? "No Transit Loop Device Fault" :"Transit Loop Device Fault";
				break;
			case wm_hs_tx_sysfault:
				str = wpm == 0 ? "No Transit System Fault" :"Transit System Fault";
				break;
			case wm_hs_tx_ack:
				str = wpm == 0 ? "No Transit Feedback" :"Transit Feedback";
				break;
			case wm_hs_tx_start:
				str = wpm == 0 ? "No Transit Start" :"Transit Start";
				break;
			case wm_hs_tx_monitor:
				str = wpm == 0 ? "No Transit Monitor" :"Transit Monitor";
				break;
			case wm_hs_tx_fire:
				str = wpm == 0 ? "No Transit Fire" :"Transit Fire";
				break;
			case wm_hs_prt_isolate:
				str = wpm == 0 ? "Print Disable Canceled" :"Print Disable";
				break;
			case wm_hs_prt_operate:
				str = wpm == 0 ? "Print Operate Canceled" :"Print Operate";
				break;
			case wm_hs_prt_devfault:
				str = wpm == 0 ? "Print Loop Device Fault Canceled" :"Print Loop Device Fault";
				break;
			case wm_hs_prt_sysfault:
				str = wpm == 0 ? "Print System Fault Canceled" :"Print System Fault";
				break;
			case wm_hs_prt_ack:
				str = wpm == 0 ? "Print Feedback Canceled" :"Print Feedback";
				break;
			case wm_hs_prt_start:
				str = wpm == 0 ? "Print Start Canceled" :"Print Start";
				break;
			case wm_hs_prt_monitor:
				str = wpm == 0 ? "Print Monitor Canceled" :"Print Monitor";
				break;
			case wm_hs_prt_fire:
				str = wpm == 0 ? "Alarm Print Canceled" :"Alarm Print";
				break;
			case wm_hs_sw_line:
				str = wpm == 0 ? "Cable Inspect Canceled" :"Cable Inspect";
				break;
			case wm_hs_sw_auto:
				// Unlike the three-way mapping for wm_sr_rauto below, this case tests only zero
				// versus nonzero, so wpm 1 and wpm 2 both read "Fully Auto".
				str = wpm == 0 ? "Fully Manunal" :"Fully Auto";
				break;
			case wm_hs_sw_node:
				str = wpm == 0 ? "Comm Output OFF" :"Comm Output ON";
				break;
			case wm_hs_sw_crt:
				str = wpm == 0 ? "crt Disable" :"crt Start";
				break;
			case wm_hs_sw_ctl:
				str = wpm == 0 ? "Control Module Disable" :"Control Module Start";
				break;
			case wm_hs_sw_prn:
				str = wpm == 0 ? "Print OFF" :"Print ON";
				break;
			case wm_hs_screen_to:
				// %03d pads to three digits, so a backlight time of 30 reads "030".
				str = String.format("Backlight Time:%03d", wpm);
				break;
			case wm_hs_net_time:
				str = String.format("Net Polling:%02d", wpm);
				break;
			case wm_hs_fault_time:
				str = String.format("Fault Polling:%02d", wpm);
				break;
			case wm_hs_fire_time:
				str = String.format("Alarm Polling:%02d", wpm);
				break;
			case wm_hs_type:
				// %02x prints the host type in lowercase hex, so wpm 26 reads "1a" rather than
				// "26".
				str = String.format("Host Type:%02x", wpm);	
				break;
			case wm_hs_bak_id:
				str = String.format("Redundancy Host:%02d", wpm);
				break;
			case wm_hs_debug:
				str = wpm == 0 ? "Operating Mode":"Debug Mode";
				break;
			case wm_hs_dispan:
				str = wpm == 0 ? "Repeater Disable":"Repeater Enable";
				break;
			case wm_hs_remote:
				str = wpm == 0 ? "Remote Disable":"Remote Enable";
				break;
			case wm_hs_netin:
				str = wpm == 0 ? "Receive Disable":"Receive Enable";
				break;
			case wm_hs_netctrl:
				str = wpm == 0 ? "Local Control":"Network Controlled";
				break;
			case wm_hs_master:
				str = wpm == 0 ? "Host Mode":"Slave Mode";
				break;
			case wm_hs_netout:
				str = wpm == 0 ? "Output Disable":"Output Enable";
				break;
			case wm_hs_isreg:
				str = wpm == 0 ? "Switch OFF":"Switch ON";
				break;
			case wm_hs_limit:
				str = "Capacity Limitation";
				break;
			case wm_hs_pcb_type:
				str = String.format("Type Modify:%02x", wpm);
				break;
			case wm_hs_pcb_virtua1:
				str = wpm == 0 ? "Normal" :"Borrow";
				break;
			case wm_hs_pcb_isolate:
				str = wpm == 0 ? "Disable Cancel" :"Set Disable";
				break;
			case wm_hs_pcb_isreg:
				str = wpm == 0 ? "Unused" :"In Use";
				break;
			case wm_hr_ack_step:
				// Same four-step chain as the Chinese branch; values of 3 or more all read
				// "Fired".
				str = wpm == 0 ? "Pre-Alarm Cancel" :(wpm == 1?"Pre-Alarm ACK" :(wpm == 2?"Fire Verify" : "Fired"));
				break;
			case wm_ds_type:
				str = "Type Modify";
				break;
			case wm_ds_sndyl:
				str = String.format("Souner Vol %d", wpm);
				break;
			case wm_ds_zone:
				str = String.format("Zone Modify:%02d", wpm);
				break;
			case wm_ds_delay:
				str = String.format("Delay Modify:%03d", wpm);
				break;
			case wm_ds_number:
				str = String.format("Number Modify:%03d", wpm);
				break;
			case wm_ds_pan:
				str = "Mapping Modify";
				break;
			case wm_ds_isreg:
				str = wpm == 0 ? "Switch OFF" :"Switch ON";
				break;
			case wm_ds_Isolate:
				str = wpm == 0 ? "Disable Cancel" :"Device Disable";
				break;
			case wm_ds_auto:
				str = wpm == 0 ? "Manual Control" :"Auto Control";
				break;
			case wm_ds_pmui:
				str = wpm == 0 ? "I/O Remove" :"I/O Setting";
				break;
			case wm_ds_pulse:
				str = wpm == 0 ? "Level Control" :"Pulse Control";
				break;
			case wm_sr_rauto:
				// 0 gives fully manual, 1 gives local auto, and any other value gives fully auto.
				str = wpm == 0 ? "Fully Manual" :(wpm == 1?"Local Auto":"Fully Auto");
				break;
			case wm_sr_time:
				str = "System Timing";
				break;
			case wm_sr_pow_on:
				str = "Power On";
				break;
			case wm_sr_pow_down:
				str = "Power Down";
				break;
			case wm_sr_test:
				str = "Commission";
				break;
			case wm_sr_chk:
				str = "Self-test";
				break;
			case wm_sr_rst:
				str = "Reset";
				break;
			case wm_sr_rst_crt:
				str = "CRT Reset";
				break;
			case wm_sr_mux:
				str = "Mute";
				break;
			case wm_sr_muxjb:
				str= "Alarm Mute";
				break;
			case wm_sr_level:
				// Only the nonzero path calls String.format, so level 3 reads "Level Shift: Level
				// 3" while 0 returns the fixed locked text.
				str = wpm == 0 ? "Level Shift: Locked" : String.format("Level Shift: Level %d",wpm);
				break;
			case wm_hr_rauto:
				str = wpm == 0 ? "Fully Manual" :"Fully Auto";
				break;
			case wm_hr_snd:
				str = "Sound";
				break;
			case wm_hr_lcdtm:
				str = "Backlight Overtime";
				break;
			case wm_hr_led:
				str = "Indicator";
				break;
			case wm_hr_ver:
				str = "Version Search";
				break;
			case wm_hr_plock:
				str = wpm == 0 ? "Keypad Lock" :"Keypad Unlock";
				break;
			case wm_hr_stat:
				str = "Total Set";
				break;
			case wm_hr_zfires:
				str = "Alarm Zone";
				break;
			case wm_hr_zgus:
				str = "Fault Zone";
				break;
			case wm_hr_ksta:
				str = wpm == 0 ? "Recover Normal" :"Fault Arise";
				break;
			case wm_hr_pow:
				str = wpm == 0 ? "Recover Normal" :"Fault Arise";
				break;
			case wm_hr_init:
				str = "Initialize";
				break;
			case wm_hr_rst:
				str = "Reset";
				break;
			case wm_hr_prst:
				str = "Panal Reset";
				break;
			case wm_hr_chk:
				str = "Host Inspect";
				break;
			case wm_hr_mux:
				str = "Mute";
				break;
			case wm_hr_muxjb:
				str= "Alarm Mute";
				break;
			case wm_hr_load:
				str = "Load";
				break;
			case wm_hr_create:
				str = "Creat";
				break;
			case wm_sr_zone_fire:
				str = "Alarm";
				break;
			case wm_sr_zone_gu:
				str = "Fault";
				break;
			case wm_sr_save:
				str = "Save";
				break;
			case wm_sr_load:
				str = "Load";
				break;
			case wm_sr_init:
				str = "Initialize";
				break;
			case wm_sr_sum:
				str = "Total Modify";
				break;
			case wm_online:
				str = "Online Events";
				break;
			case wm_sr_pcb_gu:
				// Same inverted polarity as the Chinese branch: 0 reports the fault arising, and
				// nonzero reports the recovery.
				str = wpm == 0 ? "Fault Arise" :"Recover Normal";
				break;
			case wm_ss_pid:
				str = "Project ID";
				break;
			case wm_ss_contact:
				str = "Contact";
				break;
			case wm_ss_contact_tel:
				str = "Contact Tel";
				break;
			case wm_ss_debugger:
				str = "Commission Person";
				break;
			case wm_ss_debugger_tel:
				str = "Commission Person Tel";
				break;
			case wm_ss_prj_name:
				str = "Project Name";
				break;
			case wm_ss_prj_address:
				str = "Project Address";
				break;
			case wm_ss_lang:
				str = "Langue";
				break;
			case wm_ss_hostex:
				str = "Host Allocation";
				break;
			case wm_ss_pwd_0:
				str = "Operation Level 0";
				break;
			case wm_ss_pwd_1:
				str = "Operation Level 1";
				break;
			case wm_ss_pwd_2:
				str = "Operation Level 2";
				break;
			case wm_ss_pwd_3:
				str = "Operation Level 3";
				break;
			case wm_ss_pwd_Remote:
				str = "Remote Commission Password";
				break;
			case wm_ss_pwd_Super:
				str = "System  Ultimate Password";
				break;
			case wm_crt_redata:
				str = "CRT Request Data";
				break;
			case wm_mbr_loaded:
				str = "Load MBR";
				break;
			case wm_mbr_create:
				str = "Creat MBR";
				break;
			case wm_Sec_loaded:
				str = "Load Section";
				break;
			case wm_Sec_saved:
				str = "Section Save";
				break;
			case wm_Sec_saving:
				str = "Section Dirty";
				break;
			case wm_notes_create:
				str = "Creat Record";
				break;
			case wm_notes_init:
				str = "Initialize Record";
				break;
			case wm_ss_link_mode:
				// In this branch the link mode depends on wpm: 0 selects the APP connection text,
				// and any other value selects the remote one.
				str = wpm== 0 ? "APP Connect" :"Remote Connect";
				break;
			case wm_ss_netzj:
				str = "Net Host Address";
				break;
			case wm_ss_zj:
				str = "Local Host Address";
				break;
			case wm_ss_app_auth0:
				str = "APP connection auth code I";
				break;
			case wm_ss_app_auth1:
				str = "APP connection auth code II";
				break;
			case wm_ss_at_app_sock:
				str = "APP connect comm AT_CMD";
				break;
			case wm_ss_at_app_wifi:
				str = "APP connect config AT_CMD";
				break;
			case wm_ss_at_auth_sock:
				str = "Connect AUTH server AT_CMD";
				break;
			case wm_ss_spid:
				str = "Project TAG";
				break;
			case wm_ss_at_m2m_sock:
				str = "Connect M2M server AT_CMD";
				break;
			case wm_ss_at_remote_wifi:
				str = "Remote config AT_CMD";
				break;
			case wm_ss_at_cmd:
				str = "Get WIFI module INFO AT_CMD";
				break;
			// Unmatched commands leave str as the empty string set at the start.
			default:
				break;
			}
		}
		// A single return serves both branches, so the result is the last text assigned, or the
		// empty string when no case matched.
		return str;
	}
}
