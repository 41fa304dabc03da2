/*
 * Serializable record for one entry of UserInfo.sta_list. The three-argument constructor sets uid,
 * sta_mac and project_ID; the empty one leaves them null and zero.
 */
package com.ixradex.alarm.model;

import java.io.Serializable;

public class ProductInfo implements Serializable {
    public static final String TAG ="ProductInfo";
    public String uid;
    public String sta_mac;
    public int project_ID;

    public ProductInfo() {
    }

    public ProductInfo(String uid, String sta_mac, int project_ID) {
        this.uid = uid;
        this.sta_mac = sta_mac;
        this.project_ID = project_ID;
    }
}
