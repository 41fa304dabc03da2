/*
 * Builds a batch address-change request as Base64 of GB2312 key=value lines. A fixed header names
 * the user, device and address range; then each filter from a check_* field is written with a
 * leading underscore and each new value from a change_* field without one, only when the rule sets
 * it. The encoded bytes become the packet body through the inherited finish.
 */
package com.ixradex.alarm.packet;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.ixradex.alarm.model.Const;
import com.ixradex.alarm.model.TxtBatchAddConfigRule;

import java.io.UnsupportedEncodingException;

/**
 * 文本批量修改请求类
 * 
 */
public class TxtBatchAddRequest extends BaseRequestPacket<TxtBatchAddConfigRule> {

	/**
	 * Kept only so an encoding failure can be shown as a Toast.
	 */
	private Context context;
	
	/**
	 * 构造函数
	 */
	public TxtBatchAddRequest(Context c, TxtBatchAddConfigRule rule) {
		context = c;
		initBuffer(1024);
		finish(encodeRule(rule));
	}

	protected byte[] encodeRule(TxtBatchAddConfigRule rule) {
		StringBuilder sb = new StringBuilder();
		// userId, mac and projectId take the inherited uid, mac and projectId values as
		// they stand.
		sb.append("userId=").append(uid).append("\n");
		sb.append("mac=").append(mac).append("\n");
		sb.append("projectId=").append(projectId).append("\n");
		sb.append("rule=").append("Post,Address").append("\n");
		// Host 1, loop 2, start 3 and end 10 give "hlaa=1,2,3,10".
		sb.append("hlaa=").append(rule.hostId + "," + rule.loopId + "," + rule.startId + "," + rule.endId).append("\n");

		// Device types are 1-based indexes into Const.Device_TypeStr_list, with 0 meaning not set;
		// only the text before the first "-" is sent, so each entry must contain a "-" or
		// substring throws.
		if (rule.check_devType !=0) {
			String str = Const.Device_TypeStr_list.get(rule.check_devType - 1);
			sb.append("_devType=" + str.substring(0, str.indexOf("-"))).append("\n");
		}
		if (rule.change_devType !=0) {
			String str = Const.Device_TypeStr_list.get(rule.change_devType - 1);
			sb.append("devType=" + str.substring(0, str.indexOf("-"))).append("\n");
		}
		// Each tri-state switch writes nothing for 0, value 1 for 1 and value 0 for 2; any other
		// number is ignored like 0.
		switch (rule.check_onoff) {
		case 0:
			break;
		case 1:
			sb.append("_onoff=").append(1).append("\n");
			break;
		case 2:
			sb.append("_onoff=").append(0).append("\n");
			break;
		default:
			break;
		}
		switch (rule.change_onoff) {
		case 0:			
			break;
		case 1:
			sb.append("onoff=").append(1).append("\n");
			break;
		case 2:
			sb.append("onoff=").append(0).append("\n");
			break;
		default:
			break;
		}
		switch (rule.check_shield) {
		case 0:			
			break;
		case 1:
			sb.append("_disable=").append(1).append("\n");
			break;
		case 2:
			sb.append("_disable=").append(0).append("\n");
			break;
		default:
			break;
		}
		switch (rule.change_shield) {
		case 0:			
			break;
		case 1:
			sb.append("disable=").append(1).append("\n");
			break;
		case 2:
			sb.append("disable=").append(0).append("\n");
			break;
		default:
			break;
		}
		switch (rule.check_pulse) {
		case 0:			
			break;
		case 1:
			sb.append("_pulse=").append(1).append("\n");
			break;
		case 2:
			sb.append("_pulse=").append(0).append("\n");
			break;
		default:
			break;
		}
		switch (rule.change_pulse) {
		case 0:			
			break;
		case 1:
			sb.append("pulse=").append(1).append("\n");
			break;
		case 2:
			sb.append("pulse=").append(0).append("\n");
			break;
		default:
			break;
		}
		switch (rule.check_mul) {
		case 0:			
			break;
		case 1:
			sb.append("_mul=").append(1).append("\n");
			break;
		case 2:
			sb.append("_mul=").append(0).append("\n");
			break;
		default:
			break;
		}
		switch (rule.change_mul) {
		case 0:			
			break;
		case 1:
			sb.append("mul=").append(1).append("\n");
			break;
		case 2:
			sb.append("mul=").append(0).append("\n");
			break;
		default:
			break;
		}
		// Text fields are sent only when non-empty and must not be null, since equals is called on
		// them.
		if (!rule.check_zoneX.equals("")) {
			sb.append("_zoneX=" + rule.check_zoneX).append("\n");
		}
		if (!rule.change_zoneX.equals("")) {
			sb.append("zoneX=" + rule.change_zoneX).append("\n");
		}
		if (!rule.check_zoneY.equals("")) { 
			sb.append("_zoneY=" + rule.check_zoneY).append("\n");
		}
		if (!rule.change_zoneY.equals("")) { 
			sb.append("zoneY=" + rule.change_zoneY).append("\n");
		}
		if (!rule.check_zoneZ.equals("")) { 
			sb.append("_zoneZ=" + rule.check_zoneZ).append("\n");
		}
		if (!rule.change_zoneZ.equals("")) { 
			sb.append("zoneZ=" + rule.change_zoneZ).append("\n");
		}
		if (!rule.check_node.equals("")) { 
			sb.append("_node=" + rule.check_node).append("\n");
		}
		if (!rule.change_node.equals("")) { 
			sb.append("node=" + rule.change_node).append("\n");
		}
		if (!rule.check_delay.equals("")) { 
			sb.append("_delay=" + rule.check_delay).append("\n");
		}
		if (!rule.change_delay.equals("")) { 
			sb.append("delay=" + rule.change_delay).append("\n");
		}
		if (!rule.check_build.equals("")) { 
			sb.append("_build=" + rule.check_build).append("\n");
		}
		if (!rule.change_build.equals("")) { 
			sb.append("build=" + rule.change_build).append("\n");
		}
		if (!rule.check_unit.equals("")) { 
			sb.append("_unit=" + rule.check_unit).append("\n");
		}
		if (!rule.change_unit.equals("")) { 
			sb.append("unit=" + rule.change_unit).append("\n");
		}
		if (!rule.check_storey.equals("")) { 
			sb.append("_storey=" + rule.check_storey).append("\n");
		}
		if (!rule.change_storey.equals("")) { 
			sb.append("storey=" + rule.change_storey).append("\n");
		}

		// 音量字段只对设备类型131有效，列表项形如"131-名称"
		if (rule.change_devType >0 && Const.Device_TypeStr_list.get(rule.change_devType -1).startsWith("131-")) {
			if (!rule.check_volume.equals("")) { 
				sb.append("_volume=" + rule.check_volume).append("\n");
			}
			if (!rule.change_volume.equals("")) {
				sb.append("volume=" + rule.change_volume).append("\n");
			}
		}
		if (!rule.change_note.equals("")){
			// The note is always the last line and gets no trailing newline.
			sb.append("note=" + rule.change_note);
		}
		
        try {
			// Base64 grows the text by a third, so the 1024-byte buffer holds at most 768 bytes of
			// GB2312 text; more overflows.
			buffer.put(Base64.encode(sb.toString().getBytes("GB2312"), Base64.NO_WRAP));
		} catch (UnsupportedEncodingException e) {
			// If GB2312 is unsupported nothing is put into the buffer, and the method returns an
			// empty array.
			Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
		}
		buffer.flip();
		byte[] data = new byte[buffer.limit()];
		buffer.get(data);
		buffer.clear();
		return data;
	}
}
