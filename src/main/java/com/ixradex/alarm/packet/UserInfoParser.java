/*
 * Decodes a fixed 21-byte user info response and makes it the session's user record, with the one
 * device it names wrapped in a one-element product list; any read failure becomes a
 * ConnectionException.
 */
package com.ixradex.alarm.packet;

import com.ixradex.alarm.net.ConnectionException;
import com.ixradex.alarm.controller.UserSession;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.ProductInfo;
import com.ixradex.alarm.model.UserInfo;

import java.util.ArrayList;

/**
 * 用户信息Response解析类
 * 
 */
public class UserInfoParser extends ResponsePacket {

	public ErrorCode errorCode;

	/**
	 * 初始化Parser
	 */
	public UserInfoParser() {
		// 21 bytes is exactly what parse reads: 4-byte error code, 1-byte level, 12-byte MAC and
		// 4-byte product type ID.
		allocateBuffer(21);
	}
    
	@Override
	public void parse(byte[] origin) throws ConnectionException {
		try {
			buffer.clear();
			buffer.put(origin);
			buffer.flip();
			errorCode = ErrorCode.getValueOf(buffer.getInt());
			UserInfo userInfo = new UserInfo();
			userInfo.uid = "00000000000000000000000000000000";
			userInfo.user_level = buffer.get(); //返回用户等级
			userInfo.token = "";
			userInfo.sta_list = new ArrayList<ProductInfo>();
			ProductInfo info = new ProductInfo();
			byte[] staMac = new byte[12];
			buffer.get(staMac);
			info.sta_mac = new String(staMac); //返回用户mac  
			info.project_ID = buffer.getInt(); //返回用户产品类型ID
			userInfo.sta_list.add(info);
			UserSession.getInstance().setUserInfo(userInfo);  
		} catch (Exception e) {
			e.printStackTrace();
			throw new ConnectionException();
		}
	}

}
