/*
 * Holds one host's settings and serializes them into a 128-byte record: single-byte ids and
 * circuit numbers, four bytes of packed 0/1 flags from the getByteN helpers, 80 card-type bytes
 * from typeCard, and zone and logic flags near the end. hostId, _res4, _res48, delayconfig and
 * tone are not written, and bytes 100–127 stay zero.
 */
package com.ixradex.alarm.model.config;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * <p>类说明：
 * 回路配置
 */
public class HostConfig implements Serializable {

    public static final String TAG = "HostConfig";

    /**
     * 回路号
     */
    public int hostId;

    public int Hostid;

    public short zone_flag; //是否使用本回路作分区，1-是,0-否

    public short logic_flag; //是否使用本回路作逻辑，1-是,0-否

    public int Bak_Hostid;

    /*
     * 0表示为主机，1表示为主分机
     */
    public int Host_attr;

    /*
     * 火警回路
     */
    public int Fire_Circle;

    /*
     * 故障回路
     */
    public int Fault_Circle;

    /*
     * 网络回路
     */
    public int Net_Circle;

    /*
     * 显示屏背光灯开启方式，0-自动，1-手动
     */
    public int Back_Light;

    /*
     * 语言编号
     */
    public int Language;

    /**
     * 是否自动查找总线 1-是,0-否
     */
    public int bNet_BDauto;

    /**
     * 是否为远程通信端 1-否,0-是
     */
    public int bNet_Remote;

    /**
     * 是否显示网络回路信息 1-是,0-否
     */
    public int bNet_Show;

    /**
     * 网络主机控制 1-是,0-否
     */
    public int bNet_ctl;

    /**
     * 是否为网络主机 1-是,0-否
     */
    public int bNet_Host;

    /**
     * 和网络主机的连接 1-是,0-否
     */
    public int bNet_Connect;

    /**
     * 是否注册为网络回路 1-是,0-否
     */
    public int bNet_Register;

    /**
     * 是否以太网调试 1-是,0-否
     */
    public int bNet_Dbg;


    /**
     * 显示打印机 1-是,0-否
     */
    public int bSys_Prn;

    /**
     * 是中继器 1-是,0-否
     */
    public int bSys_Repeator;

    /**
     * 共享控制权 1-是,0-否
     */
    public int bSys_Ctl;

    /**
     * 设备显示路由 1-是,0-否
     */
    public int bSys_Crt;

    /**
     * 节点显示路由 1-是,0-否
     */
    public int bSys_Node;

    /**
     * 自动时钟 1-是,0-否
     */
    public int bSys_Auto;

    /**
     * 是否有该回路 1-是,0-否
     */
    public int bSys_line;


    /**
     * 打印火警 1-是,0-否
     */
    public int bPrt_Fire;

    /**
     * 打印监管 1-是,0-否
     */
    public int bPrt_Supervise;
    /**
     * 打印启动 1-是,0-否
     */
    public int bPrt_Start;

    /**
     * 答复时打印 1-是,0-否
     */
    public int bPrt_Ack;

    /**
     * 打印系统故障 1-是,0-否
     */
    public int bPrt_Sysfault;

    /**
     * 打印设备故障 1-是,0-否
     */
    public int bPrt_Devfault;

    /**
     * 打印用户操作 1-是,0-否
     */
    public int bPrt_Op;

    /**
     * 是否隔离打印 1-是,0-否
     */
    public int bPrt_Isolate;


    /**
     * 传送火警 1-是,0-否
     */
    public int bTr_Fire;

    /**
     * 传送监管 1-是,0-否
     */
    public int bTr_Supervise;
    /**
     * 传送启动 1-是,0-否
     */
    public int bTr_Start;

    /**
     * 答复时传送 1-是,0-否
     */
    public int bTr_Ack;

    /**
     * 传送系统故障 1-是,0-否
     */
    public int bTr_Sysfault;

    /**
     * 传送设备故障 1-是,0-否
     */
    public int bTr_Devfault;

    /**
     * 传送用户操作 1-是,0-否
     */
    public int bTr_Op;

    /**
     * 是否隔离传送 1-是,0-否
     */
    public int bTr_Isolate;

    /**
     * 卡类型配置，写入第16~95字节
     */
    public ArrayList<HostCardConfig> typeCard;


    /////////////不确定位///////////////////////////////////////////////////////////////////////////////////////////

    public String _res4;

    public String _res48;


    /**
     * 智能延时
     */
    public HostDelayConfig delayconfig;

    public int tone;


    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////


    public byte[] toBytes() {
        // Fixed offsets: 0 Hostid, 1 network flags, 2 Bak_Hostid, 3 Host_attr, 4–6 fire, fault and
        // network circuits, 7 backlight, 8 language, and 9–11 the system, print and transmit
        // flags. Each int keeps only its low 8 bits.
        byte[] byteS = new byte[128];

        byteS[0] = (byte) Hostid;

        byteS[1] = getByte2();

        byteS[2] = (byte) Bak_Hostid;

        byteS[3] = (byte) Host_attr;

        byteS[4] = (byte) Fire_Circle;

        byteS[5] = (byte) Fault_Circle;

        byteS[6] = (byte) Net_Circle;

        byteS[7] = (byte) Back_Light;

        byteS[8] = (byte) Language;

        byteS[9] = getByte9();

        byteS[10] = getByte10();

        byteS[11] = getByte11();

        byteS[12] = 0;

        byteS[13] = 0;

        byteS[14] = 0;

        byteS[15] = 0;

        putCardBytes(byteS);

        byteS[96] = 0;

        byteS[97] = getByte97();

        byteS[98] = getByte98();

        byteS[99] = getByte99();

        // Copies the record into a fresh 128-byte buffer and returns that buffer's backing array,
        // which is distinct from byteS but has the same content.
        ByteBuffer buffer = ByteBuffer.allocate(128);
        buffer.put(byteS);

        byte[] result;
        ((Buffer) buffer).flip();
        result = buffer.array();
        ((Buffer) buffer).clear();
        return result;
    }


    /**
     * Keeps only the low 4 bits of logic_flag, so 0x13 becomes 0x03.
     */
    private byte getByte99() {
        return (byte) (logic_flag & 0x0F);
    }


    private byte getByte98() {
        return (byte) ((logic_flag >> 8) & 0xFF);
    }

    /**
     * Applies the same low-nibble rule to zone_flag, so a 1 gives 0x01.
     */
    private byte getByte97() {
        return (byte) (zone_flag & 0x0F);
    }

    /**
     * Card i lands at byte 16 + i. Only the first 80 cards fit, and a missing or shorter list
     * leaves the rest zero.
     */
    private void putCardBytes(byte[] byteS) {
        for (int index = 16; index < 96; index++) {
            byteS[index] = getTypeCardByte(index - 16);
        }
    }

    /**
     * Returns 0 when typeCard is null or the index is past its end, so short lists never fail.
     */
    private Byte getTypeCardByte(int index) {
        if (typeCard != null && index < typeCard.size()) {

            return typeCard.get(index).toByte();
        }


        return 0;
    }


    /**
     * Network flags run from register at bit 0 to Ethernet debug at bit 7. Each field must be 0 or
     * 1, because a 2 would set the neighbouring bit; bNet_Host 1 and bNet_Show 1 give 0x14.
     */
    public byte getByte2() {
        return (byte) (bNet_Register
                | (bNet_Connect << 1)
                | (bNet_Host << 2)
                | (bNet_ctl << 3)
                | (bNet_Show << 4)
                | (bNet_Remote << 5)
                | (bNet_BDauto << 6)
                | (bNet_Dbg << 7)
        );
    }

    public byte getByte9() {
        return (byte) (bSys_Repeator
                | (bSys_Prn << 1)
                | (bSys_Ctl << 2)
                | (bSys_Crt << 3)
                | (bSys_Node << 4)
                | (bSys_Auto << 5)
                | (bSys_line << 7)
        );
    }


    /**
     * Print flags run from fire at bit 0 to isolate at bit 7, so fire plus ack gives 0x09.
     */
    public byte getByte10() {
        return (byte) (bPrt_Fire
                | (bPrt_Supervise << 1)
                | (bPrt_Start << 2)
                | (bPrt_Ack << 3)
                | (bPrt_Sysfault << 4)
                | (bPrt_Devfault << 5)
                | (bPrt_Op << 6)
                | (bPrt_Isolate << 7)
        );
    }


    /**
     * Transmit flags use the same bit order as getByte10, so bytes 10 and 11 line up bit for bit.
     */
    public byte getByte11() {
        return (byte) (bTr_Fire
                | (bTr_Supervise << 1)
                | (bTr_Start << 2)
                | (bTr_Ack << 3)
                | (bTr_Sysfault << 4)
                | (bTr_Devfault << 5)
                | (bTr_Op << 6)
                | (bTr_Isolate << 7)
        );
    }
}
