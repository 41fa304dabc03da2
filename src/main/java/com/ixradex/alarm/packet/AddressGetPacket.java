/*
 * Builds a request that reads the settings of one address. The body is made of key=value lines. It
 * is encoded as GB2312, then as Base64 without line breaks, written into the inherited buffer,
 * copied out and passed to finish.
 */
package com.ixradex.alarm.packet;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.ixradex.alarm.model.config.AddressConfig;

import java.io.UnsupportedEncodingException;

/**
 * アドレス取得コマンド
 * @see BaseRequestPacket
 */
public class AddressGetPacket extends BaseRequestPacket<AddressConfig> {

	private Context context;
	private int hostId;
	private int loopId;
	private int addressId;

	public AddressGetPacket(Context ctx, int hostId, int loopId, int addressId) {
		context = ctx;
		initBuffer(512);
		this.hostId = hostId;
		this.loopId = loopId;
		this.addressId = addressId;
		// buildPayload reads these fields, so they must be set before it runs. It never reads its
		// config argument here, so null is passed.
		byte[] payload = buildPayload(null);
		finish(payload);
	}

	protected byte[] buildPayload(AddressConfig config) {
		StringBuilder bodyBuffer = new StringBuilder();
		bodyBuffer.append("uid=").append(uid).append("\n");
		bodyBuffer.append("mac=").append(mac).append("\n");
		bodyBuffer.append("pid=").append(projectId).append("\n");
		bodyBuffer.append("rule=").append("Get,Address").append("\n");
		// The address id is sent twice, so host 1, loop 2 and address 5 give 1,2,5,5.
		bodyBuffer.append("hlaa=").append(hostId + "," + loopId + "," + addressId + "," + addressId).append("\n");
		
		try {
			buffer.put(Base64.encode(bodyBuffer.toString().getBytes("GB2312"), Base64.NO_WRAP));
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
		}
		// flip sets the limit to the bytes just written, so only the encoded body is copied out.
		buffer.flip();
		byte[] data = new byte[buffer.limit()];
		buffer.get(data);
		buffer.clear();
		return data;
	}

}
