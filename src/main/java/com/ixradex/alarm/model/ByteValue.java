/*
 * Serializable pair of one byte value and a flag saying whether that value takes part in a
 * condition; ZeroValue and OtherValue hold several of them.
 */
package com.ixradex.alarm.model;

import java.io.Serializable;

/**
 * 条件检索 零位匹配和其他位匹配
 * 对应的byte
 */
public class ByteValue implements Serializable{
    public static final String TAG ="ByteValueModel";
    /**
     * 1.类型  addressBit
     * 2.longPressCount=1
     * 3.btnCount 1
     * 4.statusBtnCount 1
     */
    public byte value;
    /**
     * 1.是否勾选
     * 2.true
     *
     * 3.true
     *
     * 4.true
     */
    public boolean isUse;
}
