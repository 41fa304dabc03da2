/*
 * Plain selectable entry: a name, host, loop and address ids, and a checked flag that starts
 * false.
 */
package com.ixradex.alarm.model;

public class FileSource {
    public static final String TAG ="FileSource";
    public String name;
    public int hostId;
    public int loopId;
    public int addressId;
    public boolean isChecked;

}
