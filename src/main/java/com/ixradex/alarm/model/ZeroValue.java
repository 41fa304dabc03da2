/*
 * Four eagerly created ByteValue slots, one fewer than OtherValue; StatRule holds one as
 * zeroMatchModel.
 */
package com.ixradex.alarm.model;

import java.io.Serializable;

/**
 * 条件检索 零位匹配和其他位匹配
 * 对应的byte
 */
public class ZeroValue implements Serializable{
    public static final String TAG ="Address";
    public ByteValue value1 = new ByteValue();
    public ByteValue value2= new ByteValue();
    public ByteValue value3= new ByteValue();
    public ByteValue value4= new ByteValue();

}
