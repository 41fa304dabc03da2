/*
 * Same fields as DiskModel in a separate class; the no-arg constructor leaves all six ints zero.
 */
package com.ixradex.alarm.model;

public class ZoneModel {
    public int ownId;
    public int type;//类型
    public int parentId;
    public int color;//条件id
    public int loop;//回路
    public int address;//id
    public ZoneModel() {
    }
    public ZoneModel(int ownId) {
        this.ownId = ownId;
    }

}
