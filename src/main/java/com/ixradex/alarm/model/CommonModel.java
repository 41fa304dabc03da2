/*
 * Mutable model keyed by ownId; the no-arg constructor leaves every field zero.
 */
package com.ixradex.alarm.model;

public class CommonModel {
    public int ownId;
    public int type;//类型
    public int parentId;
    public int color;//条件id
    public CommonModel() {
    }

    public CommonModel(int ownId) {
        this.ownId = ownId;
    }
}
