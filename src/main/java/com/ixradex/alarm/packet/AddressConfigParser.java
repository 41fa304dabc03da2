/*
 * Turns a Base64 text reply into an AddressConfig by reading the decoded text line by line and
 * matching each line against every key. The text after the equals sign goes into the matching
 * field, later lines overwrite earlier ones, and lines matching no key are ignored.
 */
package com.ixradex.alarm.packet;

import android.util.Base64;

import com.ixradex.alarm.model.config.AddressConfig;
import com.ixradex.alarm.util.CommonUtils;

import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.ByteBuffer;

/**
 * 单点回传（地址获取）Response解析类
 * 
 */
public class AddressConfigParser {

	private ByteBuffer buffer;

	/**
	 * @param maxSize
	 *            缓冲区大小
	 */
	public AddressConfigParser(int maxSize) {
		buffer = ByteBuffer.allocate(maxSize);
	}

	/**
	 * 解析Response包，解析失败时返回已解析的部分
	 * 
	 * @param data
	 *            Base64编码的byte数组
	 */
	public AddressConfig parseAddressConfig(byte[] data) {
		System.out.println("-----------------------------解析单点回传数据-------");
		AddressConfig info = new AddressConfig();
		try {
			// The decoded bytes become a String with the platform default charset, unlike the
			// GB2312 decoding in TextPushParser.
			String contentStr = new String(Base64.decode(data, Base64.NO_WRAP));

			BufferedReader reader = new BufferedReader(new StringReader(contentStr));

			String line;
			while ((line = reader.readLine()) != null) {
				if (line.contains("hlaa")) {
					String addressConfig = CommonUtils.getValueAfterEquals(line);
					// The hlaa value needs at least three commas: for "1,2,3,x" host is 1, loop 2
					// and address 3, and anything after the third comma is ignored. With fewer
					// commas indexOf returns -1, substring throws, and parsing stops with the
					// fields read so far.
					int index1 = addressConfig.indexOf(",");
					int index2 = addressConfig.indexOf(",", index1 + 1);
					int index3 = addressConfig.indexOf(",", index2 + 1);

					int hlaaHost = Integer.parseInt(addressConfig.substring(0, index1));
					int hlaaLoop = Integer.parseInt(addressConfig.substring(index1 + 1, index2));
					int hlaaAdd = Integer.parseInt(addressConfig.substring(index2 + 1, index3));

					info.hostId = hlaaHost;
					info.loopId = hlaaLoop;
					info.addressId = hlaaAdd;
				}
				// Each check is an independent if on contains, so a line is tested against every
				// key and can feed more than one field.
				if (line.contains("onoff")) {
					// Flags are true only when the value is exactly "1"; any other text, including
					// "0", gives false.
					info.fds_On_Off = CommonUtils.getValueAfterEquals(line).equals("1");
				}
				if (line.contains("disable")) {
					info.fds_Disable = CommonUtils.getValueAfterEquals(line).equals("1");
				}
				if (line.contains("pulse")) {
					info.fds_Pulse = CommonUtils.getValueAfterEquals(line).equals("1");
				}
				if (line.contains("devType")) {
					// devType and delay go through parseInt, so a non-numeric value throws and
					// ends the loop, returning the fields set before it.
					info.pro_type = Integer.parseInt(CommonUtils.getValueAfterEquals(line));
				}
				if (line.contains("mul")) {
					info.fds_Mul = CommonUtils.getValueAfterEquals(line).equals("1");
				}
				if (line.contains("node")) {
					info.node = CommonUtils.getValueAfterEquals(line);
				}
				if (line.contains("zoneX")) {
					info.zoneX = CommonUtils.getValueAfterEquals(line);
				}
				if (line.contains("zoneY")) {
					info.zoneY = CommonUtils.getValueAfterEquals(line);
				}
				if (line.contains("zoneZ")) {
					info.zoneZ = CommonUtils.getValueAfterEquals(line);
				}
				if (line.contains("delay")) {
					info.delay_Time = Integer.parseInt(CommonUtils.getValueAfterEquals(line));
				}
				if (line.contains("build")) {
					info.buildId = CommonUtils.getValueAfterEquals(line);
				}
				if (line.contains("unit")) {
					info.unitId = CommonUtils.getValueAfterEquals(line);
				}
				if (line.contains("storey")) {
					info.storeyId = CommonUtils.getValueAfterEquals(line);
				}
				if (line.contains("volume")) {
					info.volume = CommonUtils.getValueAfterEquals(line);
				}
				if (line.contains("note")) {
					info.noteString = CommonUtils.getValueAfterEquals(line);
				}
				 
			}

		} catch (Exception e) {
		}
		return info;
	}

}
