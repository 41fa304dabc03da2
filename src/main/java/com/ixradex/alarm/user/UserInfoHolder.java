/*
 * Keeps one process-wide holder whose userInfo field stays null until code in this package assigns
 * it.
 */
package com.ixradex.alarm.user;

import com.ixradex.alarm.model.UserInfo;

public class UserInfoHolder {

    private static UserInfoHolder instance;

    UserInfo userInfo = null;

    private UserInfoHolder(){}

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized UserInfoHolder getInstance(){
        if (instance == null){
            instance = new UserInfoHolder();
        }
        return instance;
    }
}
