/*
 * Builds a request that posts system settings from a SystemConfig. Each field becomes a key=value
 * line. The whole text is encoded as GB2312, then as Base64 without line breaks, written into the
 * inherited buffer and copied out for finish.
 */
package com.ixradex.alarm.packet;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.ixradex.alarm.model.config.SystemConfig;

import java.io.UnsupportedEncodingException;

/**
 * システム設定要求コマンド
 * @see BaseRequestPacket
 */
public class SystemSetPacket extends BaseRequestPacket<SystemConfig>{

	private Context context;
	
	public SystemSetPacket(Context c, SystemConfig systemConfig){
		context = c;
		initBuffer(1024);
		// buildPayload reads the config's fields directly, so systemConfig must not be null.
		byte[] payload = buildPayload(systemConfig);
		finish(payload);
	}
	
	protected byte[] buildPayload(SystemConfig object) {
		StringBuilder bodyBuffer = new StringBuilder();
		bodyBuffer.append("userId=").append(uid).append("\n");
		bodyBuffer.append("mac=").append(mac).append("\n");
		bodyBuffer.append("projectId=").append(projectId).append("\n");
		bodyBuffer.append("rule=").append("Post,Net").append("\n");
		// The Codepage line names the same charset that the body is encoded with below.
		bodyBuffer.append("Codepage=").append("GB2312").append("\n");
		bodyBuffer.append("Prj_ID=").append(object.Project_ID).append("\n");
		bodyBuffer.append("Prj_SID=").append(object.Project_String).append("\n");
		// The key numbers run one above the field numbers: Level4 carries Op_Level3, down to
		// Level1, which carries Op_Level0.
		bodyBuffer.append("Level4=").append(object.Op_Level3).append("\n");
		bodyBuffer.append("Level3=").append(object.Op_Level2).append("\n");
		bodyBuffer.append("Level2=").append(object.Op_Level1).append("\n");
		bodyBuffer.append("Level1=").append(object.Op_Level0).append("\n");
		bodyBuffer.append("Remote=").append(object.Remote_PW).append("\n");
		bodyBuffer.append("Super=").append(object.Super_PW).append("\n");
		bodyBuffer.append("Contact=").append(object.Contact_Name).append("\n");
		bodyBuffer.append("Contact_tel=").append(object.Contact_Tel).append("\n");
		bodyBuffer.append("Debugger=").append(object.Debugger).append("\n");
		bodyBuffer.append("DBG_Tel=").append(object.Debugger_Tel).append("\n");
		bodyBuffer.append("Project=").append(object.Project_Name).append("\n");
		bodyBuffer.append("Address=").append(object.Project_Address).append("\n");
		bodyBuffer.append("Network=").append(object.Net_id).append("\n");
		bodyBuffer.append("Current=").append(object.Zj_id).append("\n");
		bodyBuffer.append("Language=").append(object.Lang).append("\n");
		
		try {
			buffer.put(Base64.encode(bodyBuffer.toString().getBytes("GB2312"), Base64.NO_WRAP));
		} catch (UnsupportedEncodingException e) {
			// An encoding failure is shown as a Toast, and building goes on without the encoded
			// body.
			Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
		}
		buffer.flip();
		byte[] data = new byte[buffer.limit()];
		// flip limits the copy to the bytes just written, and clear afterwards readies the buffer
		// for its next use.
		buffer.get(data);
		buffer.clear();
		return data;
	}

}
