/*
 * Builds the authentication packet as a 12-byte header of cmd, sn and body length followed by the
 * token bytes, all copied out of one 50-byte buffer into body.
 */
package com.ixradex.alarm.packet;

/**
 * 认证请求包封装类
 * 
 */
public class AuthRequest extends OutgoingPacket {

	/**
	 * 构造函数
	 * 
	 * @param token
	 *            用户的token
	 */
	public AuthRequest(String token) {
		initBuffer(50);
		this.cmd = 1104;
		// encodeString and finish share the buffer, so header plus token must fit in 50 bytes,
		// which leaves room for at most 38 token bytes.
		finish(encodeString(token));
	}

	@Override
	protected void finish(byte[] token) {
		writeHeader(token.length);
		writeBody(token);
		buffer.flip();
		body = new byte[buffer.limit()];
		buffer.get(body);
		buffer.clear();
	}

	@Override
	protected void writeHeader(int bodyLength) {
		buffer.putInt(cmd);
		buffer.putInt(sn);
		buffer.putInt(bodyLength);
	}

	@Override
	protected void writeBody(byte[] token) {
		buffer.put(token);
	}

	private byte[] encodeString(String name) {
		buffer.put(name.getBytes());
		buffer.flip();
		byte[] data = new byte[buffer.limit()];
		buffer.get(data);
		buffer.clear();
		return data;
	}

	@Override
	protected int resolveCmdId() {
		return 1105;
	}

}
