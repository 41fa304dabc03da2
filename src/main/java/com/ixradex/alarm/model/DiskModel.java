/*
 * Mutable model with CommonModel's four fields plus loop and address; any field that is not set
 * stays zero.
 */
package com.ixradex.alarm.model;

public class DiskModel {
    public int ownId;
    public int type;//类型
    public int parentId;
    public int color;//条件id
    public int loop;//回路
    public int address;//id
    public DiskModel() {
    }
    public DiskModel(int ownId) {
        this.ownId = ownId;
    }


}
