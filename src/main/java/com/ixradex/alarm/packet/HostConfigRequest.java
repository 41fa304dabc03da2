/*
 * Serialises a HostConfig into the host settings body as key=value lines in GB2312, Base64 encoded
 * into a 1024-byte buffer and handed to finish. Flag bytes come from the config's getByte
 * accessors and are written as unsigned hex, each enabled type card adds a pcb line, and delay
 * settings fall back to fixed defaults when delayconfig is null.
 */
package com.ixradex.alarm.packet;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.ixradex.alarm.model.config.HostConfig;

import java.io.UnsupportedEncodingException;

/**
 * 主机配置提交请求类
 * 
 */
public class HostConfigRequest extends BaseRequestPacket<HostConfig> {

	private int hostId;
	private Context context;
	
	public HostConfigRequest(Context c, HostConfig config) {
		initBuffer(1024);
		hostId = config.Hostid;
		context =c;
		finish(encodeConfig(config));
	}

	protected byte[] encodeConfig(HostConfig config) {
		StringBuilder sb = new StringBuilder();
        byte byte2 = config.getByte2();
        byte byte9 = config.getByte9();
        byte byte10 = config.getByte10();
        byte byte11 = config.getByte11();
        // Masking removes sign extension: getByte2 returning (byte)0x85 is -123, masked to 133 and
        // written "set_bits=0x85"; toHexString gives lowercase digits with no padding.
        int set_bits= byte2&0xFF;
        int byte9_INT= byte9&0xFF;
        int byte10_INT= byte10&0xFF;
        int byte11_INT= byte11&0xFF;
		sb.append("userId=").append(uid).append("\n");
		sb.append("mac=").append(mac).append("\n");
		sb.append("projectId=").append(projectId).append("\n");
		sb.append("rule=").append("Post,Host").append("\n");
		sb.append("set_bits=").append("0x"+Integer.toHexString(set_bits)).append("\n");
		sb.append("bak_id=").append(config.Bak_Hostid).append("\n");
		sb.append("type=").append(config.Host_attr).append("\n");
		sb.append("fire_time=").append(config.Fire_Circle).append("\n");
		sb.append("fault_time=").append(config.Fault_Circle).append("\n");
		sb.append("net_time=").append(config.Net_Circle).append("\n");
		sb.append("screen_time=").append(config.Back_Light).append("\n");
		sb.append("sw_bits=").append("0x"+Integer.toHexString(byte9_INT)).append("\n");
		sb.append("prt_bits=").append("0x"+Integer.toHexString(byte10_INT)).append("\n");
		sb.append("sl_tone=").append(config.tone).append("\n");
		sb.append("tx_bits=").append("0x"+Integer.toHexString(byte11_INT)).append("\n");
		// limit is always sent as "0x0".
		sb.append("limit=").append("0x"+0).append("\n");
		if (config.typeCard != null) {
			for (int i = 0; i < config.typeCard.size(); i++) {
			    // Only cards with bTyp_onoff 1 produce a line, and i is the card's position in the
			    // whole list, so skipped cards leave gaps in the numbering.
			    if(config.typeCard.get(i).bTyp_onoff==1) {
			    	int byte6=0;
					// Bit 7 is onoff, bit 6 disable, bit 5 virtual and the low bits attr: onoff 1,
					// disable 0, virtual 1, attr 3 at index 2 gives "pcb=2,0xa3".
					byte6=byte6|(config.typeCard.get(i).bTyp_onoff)<<7;
					byte6=byte6|(config.typeCard.get(i).bTyp_disable)<<6;
					byte6=byte6|(config.typeCard.get(i).bTyp_virtual)<<5;
					byte6=byte6|(config.typeCard.get(i).bTyp_attr);

					sb.append("pcb=").append(i+",0x").append(Integer.toHexString(byte6)).append("\n");
			   }
			}
		}
		sb.append("ack_tm0=").append(config.delayconfig==null?9:config.delayconfig.extra_stage0_s).append("\n");//延时时间1，config为空时取默认值9
		sb.append("ack_tm1=").append(config.delayconfig==null?9:config.delayconfig.extra_stage1_s).append("\n");//延时时间2，config为空时取默认值9
		sb.append("day_hour=").append(config.delayconfig==null?9:config.delayconfig.extra_day_start_hour).append("\n");//白天启时，config为空时为9点
		sb.append("day_minute=").append(config.delayconfig==null?0:config.delayconfig.extra_day_start_minute).append("\n");//白天启分，config为空时为0分
		sb.append("lgt_hour=").append(config.delayconfig==null?0:config.delayconfig.extra_night_start_hour).append("\n");//夜间启时，config为空时为0点
		sb.append("lgt_minute=").append(config.delayconfig==null?0:config.delayconfig.extra_night_start_minute).append("\n");//夜间启分，config为空时为0分
		// alarm_mode fills the low bits, delay_output bit 6 and day_night bit 7; mode 1 with both
		// flags 1 gives byte -63, masked to 193 and sent in decimal, unlike the hex flag fields.
		byte ack_Class = config.delayconfig==null?(byte)0x00:(byte) (((byte)config.delayconfig.extra_alarm_mode)|(config.delayconfig.extra_delay_output)<<6|(config.delayconfig.extra_day_night)<<7);
		int ack_classInt= ack_Class&0xFF;
		sb.append("ack_class=").append(ack_classInt).append("\n");//报警延时方式，config为空时为0
		// sl_tone is written a second time here, after the copy among the flag fields.
		sb.append("sl_tone=").append(config.tone).append("\n");
	
        try {
			buffer.put(Base64.encode(sb.toString().getBytes("GB2312"), Base64.NO_WRAP));
		} catch (UnsupportedEncodingException e) {
			// A failed encoding puts nothing into the buffer, so the method returns an empty
			// array.
			Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
		}
		buffer.flip();
		byte[] data = new byte[buffer.limit()];
		buffer.get(data); 
		buffer.clear();
		return data;
	}
}
