/*
 * Serializable group of five ByteValue slots, each created eagerly so none is null unless
 * reassigned; StatRule holds one.
 */
package com.ixradex.alarm.model;

import java.io.Serializable;

/**
 * 条件检索 零位匹配和其他位匹配
 * 对应的byte
 *
 * otherValue
 */
public class OtherValue implements Serializable{
    public static final String TAG ="Address";
    public ByteValue value1 = new ByteValue();
    public ByteValue value2= new ByteValue();
    public ByteValue value3= new ByteValue();
    public ByteValue value4= new ByteValue();
    public ByteValue value5= new ByteValue();
}
