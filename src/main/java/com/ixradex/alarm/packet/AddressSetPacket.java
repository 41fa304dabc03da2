/*
 * Builds a request that writes the settings of one address from an AddressConfig. Each field
 * becomes a key=value line, with booleans written as 1 or 0. The text goes through GB2312 and
 * Base64 into the inherited buffer and is then copied out for finish. The keys userId and
 * projectId differ from the uid and pid that AddressGetPacket uses.
 */
package com.ixradex.alarm.packet;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.ixradex.alarm.model.config.AddressConfig;

import java.io.UnsupportedEncodingException;

/**
 * アドレス設定コマンド
 * @see BaseRequestPacket
 */
public class AddressSetPacket extends BaseRequestPacket<AddressConfig> {
	
	private Context context;
	private int hostId;
	private int loopId;
	private int addressId;
	private AddressConfig peerConfig;

	public AddressSetPacket(Context ctx, int hostId, int loopId, int addressId, AddressConfig config, AddressConfig peerConfig) {
		context = ctx;
		initBuffer(1024);
		this.hostId = hostId;
		this.loopId = loopId;
		this.addressId = addressId;
		this.peerConfig = peerConfig;
		// config must not be null, because buildPayload reads its fields directly.
		byte[] payload = buildPayload(config);
		finish(payload);
	}

	protected byte[] buildPayload(AddressConfig config){		
		StringBuilder bodyBuffer = new StringBuilder();
		bodyBuffer.append("userId=").append(uid).append("\n");
		bodyBuffer.append("mac=").append(mac).append("\n");
		bodyBuffer.append("projectId=").append(projectId).append("\n");
		bodyBuffer.append("rule=").append("Post,Address").append("\n");
		bodyBuffer.append("hlaa=").append(hostId + "," + loopId + "," + addressId + "," + addressId).append("\n");
		// onoff is written here and again below, so the body carries that key twice.
		bodyBuffer.append("onoff=").append(config.fds_On_Off ? "1" : "0").append("\n");
		bodyBuffer.append("disable=").append(config.fds_Disable ? "1" : "0").append("\n");
		bodyBuffer.append("pulse=").append(config.fds_Pulse ? "1" : "0").append("\n");
		bodyBuffer.append("onoff=").append(config.fds_On_Off ? "1" : "0").append("\n");
		bodyBuffer.append("devType=").append(config.pro_type).append("\n");
		bodyBuffer.append("mul=").append(config.fds_Mul ? "1" : "0").append("\n");
		bodyBuffer.append("node=").append(config.node).append("\n");
		bodyBuffer.append("zoneX=").append(config.zoneX).append("\n");
		bodyBuffer.append("zoneY=").append(config.zoneY).append("\n");
		bodyBuffer.append("zoneZ=").append(config.zoneZ).append("\n");
		bodyBuffer.append("delay=").append(config.delay_Time).append("\n");
		// Values are appended as they are, so a note containing a newline would split into an
		// extra line.
		bodyBuffer.append("note=").append(config.noteString).append("\n");
		bodyBuffer.append("build=").append(config.buildId).append("\n");
		bodyBuffer.append("unit=").append(config.unitId).append("\n");
		bodyBuffer.append("storey=").append(config.storeyId).append("\n");
		// volume is added only for this one device type.
		if(config.pro_type == 131){
			bodyBuffer.append("volume=").append(config.volume).append("\n");			
		}
		
		
		try {
			// Base64 turns every 3 bytes into 4, so 300 bytes of GB2312 text become 400 bytes in
			// the buffer.
			buffer.put(Base64.encode(bodyBuffer.toString().getBytes("GB2312"), Base64.NO_WRAP));
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
		}
		buffer.flip();
		byte[] data = new byte[buffer.limit()];
		buffer.get(data);
		buffer.clear();
		return data;
	}

}
