/*
 * Serializable record with a user level and uid, a list of ProductInfo, two host and port pairs,
 * an error code with message, and a token; sta_list stays null until assigned.
 */
package com.ixradex.alarm.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo implements Serializable {
    public static final String TAG ="AuthResult";
    public int user_level;
    public String uid;
    public ArrayList<ProductInfo> sta_list;
    public String m2m_host;
    public int m2m_port;
    public String dbs_host;
    public int dbs_port;
    public int error_code;
    public String error_message;
    public String token;
}
