/*
 * Process-wide device type tables, filled from assets/Devtype.txt at start-up by
 * IxradexApplication, plus the character sets the logic-expression check uses. The type lists
 * are parallel: the same position in Device_TypeStr_list, Device_TypeIndex_list and
 * Device_Icon_list describes one device type ("id-name", id, icon glyph). Device_Alarm,
 * Device_Supervise, Device_Model and Device_Other hold the "id-name" entries of the ids below 64,
 * 64 to 127, 128 to 191 and 192 up.
 */
package com.ixradex.alarm.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Const {

    public static List<String> Device_TypeStr_list = new ArrayList<>();
    public static List<String> Device_TypeIndex_list = new ArrayList<>();
    public static List<String> Device_Icon_list = new ArrayList<>();

    public static List<String> Device_Alarm = new ArrayList<>();
    public static List<String> Device_Supervise = new ArrayList<>();
    public static List<String> Device_Model = new ArrayList<>();
    public static List<String> Device_Other = new ArrayList<>();

    public static Map<String, DeviceType> Map_Devices = new HashMap<>();

    /**
     * The digits of a logic expression.
     */
    public static String[] rule_Num = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    /**
     * The operand letters a logic operator may be followed by.
     */
    public static String[] rule_Letter = {"D", "K", "L", "M", "G", "P", "T"};
}
