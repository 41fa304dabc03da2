/*
 * Decodes a Base64, GB2312 text push into a list of SystemPushInfo events. Five header lines (uid,
 * mac, project id, rule, then the event count) are followed by four lines per event: address,
 * event type, event value and timestamp. When an event carries a full host, loop and address
 * triple, the AddressConfig stored in DatabaseHelper2 supplies its device type and zones.
 */
package com.ixradex.alarm.packet;

import android.content.Context;
import android.util.Base64;

import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.model.SystemPushInfo;
import com.ixradex.alarm.model.config.AddressConfig;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.util.Logger;

import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 文本推送包Response解析类
 * 
 */
public class TextPushParser {

	private ByteBuffer buffer;

	/**
	 * @param maxSize
	 *            缓冲区大小
	 */
	public TextPushParser(int maxSize) {
		buffer = ByteBuffer.allocate(maxSize);
	}
    
	public ArrayList<SystemPushInfo> parsePushList(Context context,byte[] origin) {
		System.out.println("-----------------------------解析推送数据-------");
		ArrayList<SystemPushInfo> pushList = new ArrayList<SystemPushInfo>();
		try {
			String contentStr = new String(Base64.decode(origin, Base64.NO_WRAP),"GB2312");
			BufferedReader reader = new BufferedReader(new StringReader(contentStr));
			
			// Header lines are read by position, not by key, so their order in the text is fixed.
			String uid = CommonUtils.getValueAfterEquals(reader.readLine());
			String mac = CommonUtils.getValueAfterEquals(reader.readLine());
			// The projectId line tags every push with its project; the rule line is read and not used.
			int projectId = Integer.parseInt(CommonUtils.getValueAfterEquals(reader.readLine()));
			CommonUtils.getValueAfterEquals(reader.readLine());
		    String total = CommonUtils.getValueAfterEquals(reader.readLine());
			for (int i=0;i<Integer.parseInt(total);i++){
				// Each push carries the project id of the header, which the local store is queried by.
				SystemPushInfo info = new SystemPushInfo(uid,mac,projectId);
				String address = CommonUtils.getValueAfterEquals(reader.readLine());
				int hlaaHost;
				int hlaaLoop;
				int hlaaAddress;
				// The address has one to three comma-separated parts, and missing parts become -1:
				// "3,1,25" gives host 3, loop 1, address 25; "3,1" gives address -1; "3" gives
				// loop and address -1.
				if (address.contains(",")){
					if (address.indexOf(",")!=address.lastIndexOf(",")){
						hlaaHost = Integer.parseInt(address.substring(0, address.indexOf(",")));
						hlaaLoop = Integer.parseInt(address.substring(address.indexOf(",")+1, address.lastIndexOf(",")));
						hlaaAddress = Integer.parseInt(address.substring(address.lastIndexOf(",")+1, address.length()));
						info.hid = hlaaHost;
						info.loopId = hlaaLoop;
						info.addId  = hlaaAddress;
					}
					else {
						hlaaHost = Integer.parseInt(address.substring(0, address.indexOf(",")));
						hlaaLoop = Integer.parseInt(address.substring(address.indexOf(",")+1, address.length()));
						hlaaAddress = -1;
						info.hid = hlaaHost;
						info.loopId = hlaaLoop;
						info.addId  = hlaaAddress;
					}
				}
				else {
					hlaaHost = Integer.parseInt(address);
					hlaaLoop = -1;
					hlaaAddress = -1;
					info.hid = hlaaHost;
					info.loopId = hlaaLoop;
					info.addId  = hlaaAddress;
				}
				info.eventType = Integer.parseInt(CommonUtils.getValueAfterEquals(reader.readLine()));
				info.eventValue = Integer.parseInt(CommonUtils.getValueAfterEquals(reader.readLine()));
				info.timeStamp = Integer.parseInt(CommonUtils.getValueAfterEquals(reader.readLine()));
				// eventGroup is derived from the event type through CommonUtils.getFieldLength.
				info.eventGroup = CommonUtils.getFieldLength(info.eventType);
				// The lookup runs only for a full three-part address; an empty zone string in the
				// found config maps to -1, and any other zone text must parse as an integer.
				if (hlaaHost != -1 && hlaaLoop != -1 && hlaaAddress != -1) {
					AddressConfig config = DatabaseHelper2.getInstance(context).findAddressConfig(info.hid, info.loopId, info.addId);
					if (config != null) {
						info.deviceType = config.pro_type;
						info.zoneId_X = config.zoneX.equals("") ? -1 : Integer.parseInt(config.zoneX);
						info.zoneId_Y = config.zoneY.equals("") ? -1 : Integer.parseInt(config.zoneY);
						info.zoneId_Z = config.zoneZ.equals("") ? -1 : Integer.parseInt(config.zoneZ);
					}
				}
				pushList.add(info);
			}

		} catch (Exception e) {
			// On any exception parsing stops, the error is logged, and the events completed before
			// it are returned, dropping the one being built; both branches return the same list.
			Logger.errorWithStack("parsePushList :", e);
			if (pushList.size()!=0 ) return pushList;
		}
		return pushList;
	}

}
