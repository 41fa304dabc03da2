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
	private int firstValue;
	private int secondValue;
	private int thirdValue;

	public AddressGetPacket(Context ctx, int intValue, int intValue1, int intValue2) {
		context = ctx;
		initBuffer(512);
		firstValue = intValue;
		secondValue = intValue1;
		thirdValue = intValue2;
		byte[] payload = buildPayload(null);
		finish(payload);
	}

	protected byte[] buildPayload(AddressConfig config) {
		StringBuilder bodyBuffer = new StringBuilder();
		bodyBuffer.append("uid=").append(uid).append("\n");
		bodyBuffer.append("mac=").append(mac).append("\n");
		bodyBuffer.append("pid=").append(projectId).append("\n");
		bodyBuffer.append("rule=").append("Get,Address").append("\n");
		bodyBuffer.append("hlaa=").append(firstValue + "," + secondValue + "," + thirdValue + "," + thirdValue).append("\n");
		
		try {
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
