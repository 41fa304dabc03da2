/*
 * Holds a device's project, contact and network-link settings as public fields and packs them into
 * a fixed-width byte record. Each serialized text field is encoded and zero-padded to its slot
 * width, and each int goes in either as four bytes from StatusFormatter.intToBytes or as one
 * truncated byte. toBytes writes the whole record into one array. toBytesPart1 and toBytesPart2
 * write the same fields split in two: the first 599 bytes and the remaining 640, so joining the
 * two parts gives exactly what toBytes returns. Each method reads the fields fresh and builds its
 * own buffer, and every serialized String field must be non-null before any of them is called.
 */
package com.ixradex.alarm.model.config;

import com.ixradex.alarm.util.StatusFormatter;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Field order mirrors the byte order the toBytes methods write, except _res, Flags and H_ex, which
 * are never written; being Serializable lets the whole object also travel through Java
 * serialization.
 */
public class SystemConfig implements Serializable {
    public static final String TAG = "NetConfig";

    /**
     * Only toString prints _res; no byte method writes it, so setting it never changes the byte
     * output.
     */
    public String _res;//保留区

    /**
     * Written as the first four bytes of the record, taken from the first four bytes that
     * StatusFormatter.intToBytes returns.
     */
    public int Project_ID; //项目ID
    /**
     * Like every serialized text field below, it is written as its encoded bytes, right-padded
     * with zeros to the width in its comment; for example "P1" becomes 'P','1' followed by 14 zero
     * bytes.
     */
    public String Project_String; //16字节
    public String Op_Level0;      //8字节
    public String Op_Level1;      //8字节
    public String Op_Level2;      //8字节
    public String Op_Level3;      //8字节
    public String Remote_PW;      //16字节
    public String Super_PW;       //16字节

    /**
     * Contact_Name through Project_Address are the wide slots, and together they take 512 of the
     * 599 first-part bytes (four of 64 plus two of 128).
     */
    public String Contact_Name;   //64字节
    public String Contact_Tel;    //64字节
    public String Debugger;       //64字节
    public String Debugger_Tel;   //64字节

    public String Project_Name;    //128字节
    public String Project_Address; //128字节

    /**
     * Net_id, Zj_id and Lang each occupy one byte and keep only their low eight bits, so 300 is
     * written as 44 and 255 as the byte 0xFF.
     */
    public int Net_id;
    public int Zj_id;
    public int Lang;

    /**
     * Flags and H_ex appear in toString but in no byte output.
     */
    public int Flags;
    public String H_ex;

    public int Link_mode;  //联网模式
    /**
     * At_mac through App_auth_code1 fill 636 bytes after the four-byte Link_mode, giving the
     * 640-byte second part.
     */
    public String At_mac;  //44字节
    public String At_app_wifi; //92字节
    public String At_app_sock; //128字节
    public String At_remote_wifi; //92字节
    public String At_auth_sock;   //128字节
    public String At_m2m_sock;    //128字节
    public String App_auth_code0; //12字节
    public String App_auth_code1; //12字节

    /**
     * Writes every serialized field in declaration order at consecutive offsets. The fields add up
     * to 1239 bytes, so only part of the 2752-byte allocation is filled, and the returned array is
     * 1239 bytes long.
     */
    public byte[] toBytes() {
//System的结构体一共有2752个字节
        ByteBuffer bb = ByteBuffer.allocate(2752);
        // put with offset 0 and length 4 copies just the first four bytes of the array, so
        // intToBytes must return at least four.
        bb.put(StatusFormatter.intToBytes(Project_ID), 0, 4);

        // A new array starts as all zeros, so whatever width the string does not cover stays zero,
        // and that padding keeps every slot at a fixed width.
        byte[] projectString16bytes = new byte[16];
        // The slot holds encoded bytes, not chars, so a character outside ASCII uses two to four
        // of the 16 bytes in UTF-8.
        byte[] projectString16bytesTmp = Project_String.getBytes(Charset.forName("UTF-8"));
        // The copy length is the encoded length, capped at the slot width. An empty string copies
        // nothing and leaves the slot all zeros, while a string longer than 16 bytes keeps only its
        // first 16 bytes.
        System.arraycopy(projectString16bytesTmp, 0, projectString16bytes, 0, Math.min(projectString16bytesTmp.length, projectString16bytes.length));
        bb.put(projectString16bytes);

        byte[] Op_Level0_8bytes = new byte[8];
        byte[] Op_Level0_8bytesTmp = Op_Level0.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Op_Level0_8bytesTmp, 0, Op_Level0_8bytes, 0, Math.min(Op_Level0_8bytesTmp.length, Op_Level0_8bytes.length));
        bb.put(Op_Level0_8bytes);

        byte[] Op_Level1_8bytes = new byte[8];
        byte[] Op_Level1_8bytesTmp = Op_Level1.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Op_Level1_8bytesTmp, 0, Op_Level1_8bytes, 0, Math.min(Op_Level1_8bytesTmp.length, Op_Level1_8bytes.length));
        bb.put(Op_Level1_8bytes);

        byte[] Op_Level2_8bytes = new byte[8];
        byte[] Op_Level2_8bytesTmp = Op_Level2.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Op_Level2_8bytesTmp, 0, Op_Level2_8bytes, 0, Math.min(Op_Level2_8bytesTmp.length, Op_Level2_8bytes.length));
        bb.put(Op_Level2_8bytes);

        byte[] Op_Level3_8bytes = new byte[8];
        byte[] Op_Level3_8bytesTmp = Op_Level3.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Op_Level3_8bytesTmp, 0, Op_Level3_8bytes, 0, Math.min(Op_Level3_8bytesTmp.length, Op_Level3_8bytes.length));
        bb.put(Op_Level3_8bytes);

        byte[] Remote_PW_16bytes = new byte[16];
        byte[] Remote_PW_16bytesTmp = Remote_PW.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Remote_PW_16bytesTmp, 0, Remote_PW_16bytes, 0, Math.min(Remote_PW_16bytesTmp.length, Remote_PW_16bytes.length));
        bb.put(Remote_PW_16bytes);

        byte[] Super_PW_16bytes = new byte[16];
        byte[] Super_PW_16bytesTmp = Super_PW.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Super_PW_16bytesTmp, 0, Super_PW_16bytes, 0, Math.min(Super_PW_16bytesTmp.length, Super_PW_16bytes.length));
        bb.put(Super_PW_16bytes);

        byte[] Contact_Name_64bytes = new byte[64];
        byte[] Contact_Name_64bytesTmp = Contact_Name.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Contact_Name_64bytesTmp, 0, Contact_Name_64bytes, 0, Math.min(Contact_Name_64bytesTmp.length, Contact_Name_64bytes.length));
        bb.put(Contact_Name_64bytes);

        byte[] Contact_Tel_64bytes = new byte[64];
        // Unlike the other text fields, this one is encoded with the platform default charset; for
        // ASCII digits the bytes come out the same either way.
        byte[] Contact_Tel_64bytesTmp = Contact_Tel.getBytes();
        System.arraycopy(Contact_Tel_64bytesTmp, 0, Contact_Tel_64bytes, 0, Math.min(Contact_Tel_64bytesTmp.length, Contact_Tel_64bytes.length));
        bb.put(Contact_Tel_64bytes);

        byte[] Debugger_64bytes = new byte[64];
        byte[] Debugger_64bytesTmp = Debugger.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Debugger_64bytesTmp, 0, Debugger_64bytes, 0, Math.min(Debugger_64bytesTmp.length, Debugger_64bytes.length));
        bb.put(Debugger_64bytes);

        byte[] Debugger_Tel_64bytes = new byte[64];
        byte[] Debugger_Tel_64bytesTmp = Debugger_Tel.getBytes();
        System.arraycopy(Debugger_Tel_64bytesTmp, 0, Debugger_Tel_64bytes, 0, Math.min(Debugger_Tel_64bytesTmp.length, Debugger_Tel_64bytes.length));
        bb.put(Debugger_Tel_64bytes);

        byte[] Project_Name_128bytes = new byte[128];
        byte[] Project_Name_128bytesTmp = Project_Name.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Project_Name_128bytesTmp, 0, Project_Name_128bytes, 0, Math.min(Project_Name_128bytesTmp.length, Project_Name_128bytes.length));
        bb.put(Project_Name_128bytes);

        byte[] Project_Address_128bytes = new byte[128];
        byte[] Project_Address_128bytesTmp = Project_Address.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Project_Address_128bytesTmp, 0, Project_Address_128bytes, 0, Math.min(Project_Address_128bytesTmp.length, Project_Address_128bytes.length));
        bb.put(Project_Address_128bytes);

        // A one-element array lets the single byte go through the same put(byte[]) call as the
        // wider fields, and the narrowing cast drops the upper 24 bits.
        byte[] Net_id_bytes = new byte[1];
        Net_id_bytes[0] = (byte) Net_id;
        bb.put(Net_id_bytes);

        byte[] Zj_id_bytes = new byte[1];
        Zj_id_bytes[0] = (byte) Zj_id;
        bb.put(Zj_id_bytes);

        byte[] Lang_bytes = new byte[1];
        Lang_bytes[0] = (byte) Lang;
        bb.put(Lang_bytes);

        // Link_mode begins at offset 599, directly after Lang at 598, with no alignment padding
        // between the one-byte fields and this int.
        bb.put(StatusFormatter.intToBytes(Link_mode), 0, 4);

        // At_mac sits at offsets 603 to 646; each later slot follows with no gap, so At_app_wifi
        // starts at 647 and At_app_sock at 739.
        byte[] sub_At_mac_44bytes = new byte[44];
        byte[] sub_At_mac_44bytesTmp = At_mac.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(sub_At_mac_44bytesTmp, 0, sub_At_mac_44bytes, 0, Math.min(sub_At_mac_44bytesTmp.length, sub_At_mac_44bytes.length));
        bb.put(sub_At_mac_44bytes);

        byte[] sub_At_app_wifi_92bytes = new byte[92];
        byte[] sub_At_app_wifi_92bytesTmp = At_app_wifi.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(sub_At_app_wifi_92bytesTmp, 0, sub_At_app_wifi_92bytes, 0, Math.min(sub_At_app_wifi_92bytesTmp.length, sub_At_app_wifi_92bytes.length));
        bb.put(sub_At_app_wifi_92bytes);

        byte[] sub_At_app_sock_128bytes = new byte[128];
        byte[] sub_At_app_sock_128bytesTmp = At_app_sock.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(sub_At_app_sock_128bytesTmp, 0, sub_At_app_sock_128bytes, 0, Math.min(sub_At_app_sock_128bytesTmp.length, sub_At_app_sock_128bytes.length));
        bb.put(sub_At_app_sock_128bytes);

        byte[] sub_At_remote_wifi_92bytes = new byte[92];
        byte[] sub_At_remote_wifi_92bytesTmp = At_remote_wifi.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(sub_At_remote_wifi_92bytesTmp, 0, sub_At_remote_wifi_92bytes, 0, Math.min(sub_At_remote_wifi_92bytesTmp.length, sub_At_remote_wifi_92bytes.length));
        bb.put(sub_At_remote_wifi_92bytes);

        byte[] sub_At_auth_sock_128bytes = new byte[128];
        byte[] sub_At_auth_sock_128bytesTmp = At_auth_sock.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(sub_At_auth_sock_128bytesTmp, 0, sub_At_auth_sock_128bytes, 0, Math.min(sub_At_auth_sock_128bytesTmp.length, sub_At_auth_sock_128bytes.length));
        bb.put(sub_At_auth_sock_128bytes);

        byte[] sub_At_m2m_sock_128bytes = new byte[128];
        byte[] sub_At_m2m_sock_128bytesTmp = At_m2m_sock.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(sub_At_m2m_sock_128bytesTmp, 0, sub_At_m2m_sock_128bytes, 0, Math.min(sub_At_m2m_sock_128bytesTmp.length, sub_At_m2m_sock_128bytes.length));
        bb.put(sub_At_m2m_sock_128bytes);

        // The two 12-byte codes end the record: App_auth_code0 at offset 1215 and App_auth_code1
        // at 1227, finishing at byte 1238.
        byte[] sub_App_auth_code0_12bytes = new byte[12];
        byte[] sub_App_auth_code0_12bytesTmp = App_auth_code0.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(sub_App_auth_code0_12bytesTmp, 0, sub_App_auth_code0_12bytes, 0, Math.min(sub_App_auth_code0_12bytesTmp.length, sub_App_auth_code0_12bytes.length));
        bb.put(sub_App_auth_code0_12bytes);

        byte[] sub_App_auth_code1_12bytes = new byte[12];
        byte[] sub_App_auth_code1_12bytesTmp = App_auth_code1.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(sub_App_auth_code1_12bytesTmp, 0, sub_App_auth_code1_12bytes, 0, Math.min(sub_App_auth_code1_12bytesTmp.length, sub_App_auth_code1_12bytes.length));
        bb.put(sub_App_auth_code1_12bytes);

        ((Buffer) bb).flip();
        // After the flip through Buffer, the limit equals the bytes written (1239), not the 2752
        // capacity, so the result has no trailing unused space. Calling flip and clear through
        // Buffer binds to the methods Buffer declares, so the call links whether or not ByteBuffer
        // overrides them on the runtime.
        byte[] copyNetConfigResult = new byte[bb.limit()];
        bb.get(copyNetConfigResult); //bb数据全部消耗完
        ((Buffer) bb).clear();
        // get copied the bytes into this fresh array, so clearing bb afterwards leaves it
        // untouched, and callers may change it freely.
        return copyNetConfigResult;
    }

    //Project_ID(4)+Project_String(16)+Op_Level0(8)+Op_Level1(8)+Op_Level2(8)+Op_Level3(8)+Remote_PW(16)+Super_PW(16)+
    //Contact_Name(64)+Contact_Tel(64)+Debugger(64)+Debugger_Tel(64)+Project_Name(128)+Project_Address(128)+Net_id(1)+Zj_id(1)+
    //Lang(1)= 599
    public byte[] toBytesPart1() {
        // Writes the same first 599 bytes as toBytes, byte for byte, and the flip at the end trims
        // the result down from the 1376-byte capacity.
        ByteBuffer bb = ByteBuffer.allocate(1376);
        bb.put(StatusFormatter.intToBytes(Project_ID), 0, 4);

        byte[] projectString16bytes = new byte[16];
        byte[] projectString16bytesTmp = Project_String.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(projectString16bytesTmp, 0, projectString16bytes, 0, Math.min(projectString16bytesTmp.length, projectString16bytes.length));
        bb.put(projectString16bytes);

        byte[] Op_Level0_8bytes = new byte[8];
        byte[] Op_Level0_8bytesTmp = Op_Level0.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Op_Level0_8bytesTmp, 0, Op_Level0_8bytes, 0, Math.min(Op_Level0_8bytesTmp.length, Op_Level0_8bytes.length));
        bb.put(Op_Level0_8bytes);

        byte[] Op_Level1_8bytes = new byte[8];
        byte[] Op_Level1_8bytesTmp = Op_Level1.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Op_Level1_8bytesTmp, 0, Op_Level1_8bytes, 0, Math.min(Op_Level1_8bytesTmp.length, Op_Level1_8bytes.length));
        bb.put(Op_Level1_8bytes);

        byte[] Op_Level2_8bytes = new byte[8];
        byte[] Op_Level2_8bytesTmp = Op_Level2.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Op_Level2_8bytesTmp, 0, Op_Level2_8bytes, 0, Math.min(Op_Level2_8bytesTmp.length, Op_Level2_8bytes.length));
        bb.put(Op_Level2_8bytes);

        byte[] Op_Level3_8bytes = new byte[8];
        byte[] Op_Level3_8bytesTmp = Op_Level3.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Op_Level3_8bytesTmp, 0, Op_Level3_8bytes, 0, Math.min(Op_Level3_8bytesTmp.length, Op_Level3_8bytes.length));
        bb.put(Op_Level3_8bytes);

        byte[] Remote_PW_16bytes = new byte[16];
        byte[] Remote_PW_16bytesTmp = Remote_PW.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Remote_PW_16bytesTmp, 0, Remote_PW_16bytes, 0, Math.min(Remote_PW_16bytesTmp.length, Remote_PW_16bytes.length));
        bb.put(Remote_PW_16bytes);

        byte[] Super_PW_16bytes = new byte[16];
        byte[] Super_PW_16bytesTmp = Super_PW.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Super_PW_16bytesTmp, 0, Super_PW_16bytes, 0, Math.min(Super_PW_16bytesTmp.length, Super_PW_16bytes.length));
        bb.put(Super_PW_16bytes);

        byte[] Contact_Name_64bytes = new byte[64];
        byte[] Contact_Name_64bytesTmp = Contact_Name.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Contact_Name_64bytesTmp, 0, Contact_Name_64bytes, 0, Math.min(Contact_Name_64bytesTmp.length, Contact_Name_64bytes.length));
        bb.put(Contact_Name_64bytes);

        byte[] Contact_Tel_64bytes = new byte[64];
        byte[] Contact_Tel_64bytesTmp = Contact_Tel.getBytes();
        System.arraycopy(Contact_Tel_64bytesTmp, 0, Contact_Tel_64bytes, 0, Math.min(Contact_Tel_64bytesTmp.length, Contact_Tel_64bytes.length));
        bb.put(Contact_Tel_64bytes);

        byte[] Debugger_64bytes = new byte[64];
        byte[] Debugger_64bytesTmp = Debugger.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Debugger_64bytesTmp, 0, Debugger_64bytes, 0, Math.min(Debugger_64bytesTmp.length, Debugger_64bytes.length));
        bb.put(Debugger_64bytes);

        byte[] Debugger_Tel_64bytes = new byte[64];
        byte[] Debugger_Tel_64bytesTmp = Debugger_Tel.getBytes();
        System.arraycopy(Debugger_Tel_64bytesTmp, 0, Debugger_Tel_64bytes, 0, Math.min(Debugger_Tel_64bytesTmp.length, Debugger_Tel_64bytes.length));
        bb.put(Debugger_Tel_64bytes);

        byte[] Project_Name_128bytes = new byte[128];
        byte[] Project_Name_128bytesTmp = Project_Name.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Project_Name_128bytesTmp, 0, Project_Name_128bytes, 0, Math.min(Project_Name_128bytesTmp.length, Project_Name_128bytes.length));
        bb.put(Project_Name_128bytes);

        byte[] Project_Address_128bytes = new byte[128];
        byte[] Project_Address_128bytesTmp = Project_Address.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(Project_Address_128bytesTmp, 0, Project_Address_128bytes, 0, Math.min(Project_Address_128bytesTmp.length, Project_Address_128bytes.length));
        bb.put(Project_Address_128bytes);

        byte[] Net_id_bytes = new byte[1];
        Net_id_bytes[0] = (byte) Net_id;
        bb.put(Net_id_bytes);

        byte[] Zj_id_bytes = new byte[1];
        Zj_id_bytes[0] = (byte) Zj_id;
        bb.put(Zj_id_bytes);

        byte[] Lang_bytes = new byte[1];
        Lang_bytes[0] = (byte) Lang;
        bb.put(Lang_bytes);

        ((Buffer) bb).flip();
        // The returned length is the write position, not the allocation size, so adding or
        // widening a field here changes it and shifts where toBytesPart2's bytes fall when the two
        // parts are joined.
        byte[] copyNetConfigResult = new byte[bb.limit()];
        bb.get(copyNetConfigResult); //bb数据全部消耗完
        ((Buffer) bb).clear();
        return copyNetConfigResult;
    }

    //Link_mode(4)+At_mac(44)+At_app_wifi(92)+At_app_sock(128)+At_remote_wifi(92) +At_auth_sock(128)+At_m2m_sock(128)+App_auth_code0(12)+App_auth_code1(12)=640
    public byte[] toBytesPart2() {
        // Writes exactly the bytes that toBytes places at offsets 599 through 1238, so appending
        // this array after toBytesPart1's output gives the same 1239 bytes that toBytes returns.
        ByteBuffer bb = ByteBuffer.allocate(1376);
        // Link_mode sits at offset 0 here, compared with 599 in the full record, so every offset
        // in this part is the toBytes offset minus 599.
        bb.put(StatusFormatter.intToBytes(Link_mode), 0, 4);
        byte[] sub_At_mac_44bytes = new byte[44];
        byte[] sub_At_mac_44bytesTmp = At_mac.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(sub_At_mac_44bytesTmp, 0, sub_At_mac_44bytes, 0, Math.min(sub_At_mac_44bytesTmp.length, sub_At_mac_44bytes.length));
        bb.put(sub_At_mac_44bytes);

        byte[] sub_At_app_wifi_92bytes = new byte[92];
        byte[] sub_At_app_wifi_92bytesTmp = At_app_wifi.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(sub_At_app_wifi_92bytesTmp, 0, sub_At_app_wifi_92bytes, 0, Math.min(sub_At_app_wifi_92bytesTmp.length, sub_At_app_wifi_92bytes.length));
        bb.put(sub_At_app_wifi_92bytes);

        byte[] sub_At_app_sock_128bytes = new byte[128];
        byte[] sub_At_app_sock_128bytesTmp = At_app_sock.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(sub_At_app_sock_128bytesTmp, 0, sub_At_app_sock_128bytes, 0, Math.min(sub_At_app_sock_128bytesTmp.length, sub_At_app_sock_128bytes.length));
        bb.put(sub_At_app_sock_128bytes);

        byte[] sub_At_remote_wifi_92bytes = new byte[92];
        byte[] sub_At_remote_wifi_92bytesTmp = At_remote_wifi.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(sub_At_remote_wifi_92bytesTmp, 0, sub_At_remote_wifi_92bytes, 0, Math.min(sub_At_remote_wifi_92bytesTmp.length, sub_At_remote_wifi_92bytes.length));
        bb.put(sub_At_remote_wifi_92bytes);

        byte[] sub_At_auth_sock_128bytes = new byte[128];
        byte[] sub_At_auth_sock_128bytesTmp = At_auth_sock.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(sub_At_auth_sock_128bytesTmp, 0, sub_At_auth_sock_128bytes, 0, Math.min(sub_At_auth_sock_128bytesTmp.length, sub_At_auth_sock_128bytes.length));
        bb.put(sub_At_auth_sock_128bytes);

        byte[] sub_At_m2m_sock_128bytes = new byte[128];
        byte[] sub_At_m2m_sock_128bytesTmp = At_m2m_sock.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(sub_At_m2m_sock_128bytesTmp, 0, sub_At_m2m_sock_128bytes, 0, Math.min(sub_At_m2m_sock_128bytesTmp.length, sub_At_m2m_sock_128bytes.length));
        bb.put(sub_At_m2m_sock_128bytes);

        byte[] sub_App_auth_code0_12bytes = new byte[12];
        byte[] sub_App_auth_code0_12bytesTmp = App_auth_code0.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(sub_App_auth_code0_12bytesTmp, 0, sub_App_auth_code0_12bytes, 0, Math.min(sub_App_auth_code0_12bytesTmp.length, sub_App_auth_code0_12bytes.length));
        bb.put(sub_App_auth_code0_12bytes);

        byte[] sub_App_auth_code1_12bytes = new byte[12];
        byte[] sub_App_auth_code1_12bytesTmp = App_auth_code1.getBytes(Charset.forName("UTF-8"));
        System.arraycopy(sub_App_auth_code1_12bytesTmp, 0, sub_App_auth_code1_12bytes, 0, Math.min(sub_App_auth_code1_12bytesTmp.length, sub_App_auth_code1_12bytes.length));
        bb.put(sub_App_auth_code1_12bytes);

        ((Buffer) bb).flip();
        // Trims to the written length. Both split methods must list their fields in the same order
        // as toBytes for the joined parts to match the full record.
        byte[] copyNetConfigResult = new byte[bb.limit()];
        bb.get(copyNetConfigResult); //bb数据全部消耗完
        ((Buffer) bb).clear();
        return copyNetConfigResult;
    }

    /**
     * Lists every field, including _res, Flags and H_ex that the byte methods skip; ints other
     * than Project_ID and Link_mode are quoted like strings, for example Net_id='3'.
     */
    @Override
    public String toString() {
        // String concatenation prints a null field as null instead of throwing, so this works on a
        // partly filled object that the toBytes methods would reject.
        return "SystemConfig{" +
                "_res='" + _res + '\'' +
                ", Project_ID=" + Project_ID +
                ", Project_String='" + Project_String + '\'' +
                ", Op_Level0='" + Op_Level0 + '\'' +
                ", Op_Level1='" + Op_Level1 + '\'' +
                ", Op_Level2='" + Op_Level2 + '\'' +
                ", Op_Level3='" + Op_Level3 + '\'' +
                ", Remote_PW='" + Remote_PW + '\'' +
                ", Super_PW='" + Super_PW + '\'' +
                ", Contact_Name='" + Contact_Name + '\'' +
                ", Contact_Tel='" + Contact_Tel + '\'' +
                ", Debugger='" + Debugger + '\'' +
                ", Debugger_Tel='" + Debugger_Tel + '\'' +
                ", Project_Name='" + Project_Name + '\'' +
                ", Project_Address='" + Project_Address + '\'' +
                ", Net_id='" + Net_id + '\'' +
                ", Zj_id='" + Zj_id + '\'' +
                ", Lang='" + Lang + '\'' +
                ", Flags='" + Flags + '\'' +
                ", H_ex='" + H_ex + '\'' +
                ", Link_mode=" + Link_mode +
                ", At_mac='" + At_mac + '\'' +
                ", At_app_wifi='" + At_app_wifi + '\'' +
                ", At_app_sock='" + At_app_sock + '\'' +
                ", At_remote_wifi='" + At_remote_wifi + '\'' +
                ", At_auth_sock='" + At_auth_sock + '\'' +
                ", At_m2m_sock='" + At_m2m_sock + '\'' +
                ", App_auth_code0='" + App_auth_code0 + '\'' +
                ", App_auth_code1='" + App_auth_code1 + '\'' +
                '}';
    }
}
