/*
 * Builds the history message request body: six key=value lines ending with the start and end
 * times, encoded as GB2312, Base64 encoded into a 1024-byte buffer and passed to finish under cmd
 * 1208.
 */
package com.ixradex.alarm.packet;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.ixradex.alarm.model.HistoryMsgGetRule;

import java.io.UnsupportedEncodingException;

/**
 * 历史消息获取请求类
 * 
 */
public class HistoryMsgRequest extends BaseRequestPacket<HistoryMsgGetRule> {

	private Context context;
	/**
	 * @param rule 历史消息的起止时间
	 */
	public HistoryMsgRequest(Context c, HistoryMsgGetRule rule) {
		this.cmd = 1208;
		this.context = c;
		initBuffer(1024);
		finish(encodeRule(rule));
	}

	protected byte[] encodeRule(HistoryMsgGetRule rule) {
		StringBuilder sb = new StringBuilder();
		sb.append("userId=").append(uid).append("\n");
		sb.append("mac=").append(mac).append("\n");
		sb.append("projectId=").append(projectId).append("\n");
		sb.append("rule=").append("Get,Push").append("\n");
		// The times are appended with StringBuilder's default text form for their types, with no
		// extra formatting.
		sb.append("startTime=").append(rule.startTime).append("\n");
		sb.append("endTime=").append(rule.endTime).append("\n");
		
        try {
			buffer.put(Base64.encode(sb.toString().getBytes("GB2312"), Base64.NO_WRAP));
		} catch (UnsupportedEncodingException e) {
			// On an encoding failure only a Toast is shown and the returned body is empty.
			Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
		}
		buffer.flip();
		byte[] data = new byte[buffer.limit()];
		buffer.get(data);
		buffer.clear();
		return data;
	}

	@Override
	protected int resolveCmdId() {
		return 1209;
	}

}
