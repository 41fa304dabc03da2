/*
 * Plain data holder with only public mutable fields and no behaviour. Callers set and read the
 * b-prefixed ints, booleans and strings directly, and nothing here checks their ranges. aid is the
 * only long field; the other ids are ints.
 */
package com.ixradex.alarm.model;

public class Address {
    public static final String TAG ="Address";
    public long aid;
    public int lid;
    public int hid;
    public int zid;
    public int did;
    ////////////////////////////////// byte flag
    public int b0_4_7;
    public int b2_0_3;
    public int b2_4_7;
    public int b3_0_5;
    public int b3_6_7;
    public boolean b0_3;
    public boolean b0_2;
    public boolean b0_1;
    public boolean b0_0;
    public int b1;
    public int b4;
    public int b5;
    public int b6;
    public int b7;
    public int b8;
    public int b9;
    public int b10;
    public int b11;
    public int b12;
    public String b13;
    public int b14;
    public int b15;
    public String b16;
}
