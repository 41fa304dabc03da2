/*
 * Holds two raw byte arrays; both stay null until a caller assigns them.
 */
package com.ixradex.alarm.model;

public class AddressModel {
    public static final String TAG ="AddressModel";
    /**
     * state+地址+具体信息
     */
    public byte[] addressBytes;

    public byte[] noteBytes;//note长度不固定
}
