/*
 * Serializable holder of match and set bytes plus note text, with no logic of its own.
 */
package com.ixradex.alarm.model;

import java.io.Serializable;

public class BatchNoteConfigRule implements Serializable{
    public static final String TAG ="BatchConfigCondition";
    public byte byteMatchP;
    public byte[] byteMatchV;
    public byte byteSetP;
    public byte[] byteSetV;
    public String noteContent;
}
