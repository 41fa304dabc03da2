/*
 * Serializable statistics rule holding one OtherValue and one ZeroValue for a given host and loop;
 * both models start null.
 */
package com.ixradex.alarm.model;

import java.io.Serializable;

public class StatRule implements Serializable{
    public static final String TAG ="BatchConfigCondition";
    /**
     * 0x00  对内容匹配
     */
    public OtherValue otherMatchModel;
    /**
     * 0x01	对note匹配
     */
    public ZeroValue zeroMatchModel;

    public int loopId;
    public int hostId;
}
