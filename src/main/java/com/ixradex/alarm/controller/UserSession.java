/*
 * Holds the session state for the whole process in one eagerly created instance: login flag, user
 * info, selected product, device name and network mode. The mode decides where getProductList gets
 * its data. setMode writes the mode through to AppPreferences, and loadMode reads it back.
 */
package com.ixradex.alarm.controller;

import android.content.Context;

import com.ixradex.alarm.model.ProductInfo;
import com.ixradex.alarm.model.UserInfo;
import com.ixradex.alarm.state.AppPreferences;

import java.util.List;

public class UserSession {
    private static final UserSession instance = new UserSession();

    private boolean loggedIn;
    private UserInfo userInfo;
    private ProductInfo selectedProduct;
    private String deviceName;
    private int mode;

    /**
     * mode stays 0 until loadMode or setMode is called, whatever the stored preference holds.
     */
    private UserSession() {
        mode = 0;
    }

    public static UserSession getInstance() {
        return instance;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setLoggedIn(boolean flag) {
        loggedIn = flag;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public List<ProductInfo> getProductList(Context ctx) {
        // mode 2 reads the locally stored product list
        if(2 == mode) {
            return ProductService.getInstance(ctx).getProductList();
        }else {
            // For any mode except 2, the list comes from the logged-in user. It is null when no
            // userInfo is set.
            if(userInfo != null) {
                return userInfo.sta_list;
            }else {
                return null;
            }
        }

    }

    public void setDeviceName(String name) {
        deviceName = name;
    }

    public void setSelectedProduct(ProductInfo pi) {
        selectedProduct = pi;
    }

    public ProductInfo getSelectedProduct() {
        return selectedProduct;
    }

    public int loadMode() {
        AppPreferences prefs = AppPreferences.getInstance();
        mode = prefs.getNetMode();
        return mode;
    }

    /**
     * Updates the field and the stored preference together, so a later loadMode returns the same
     * value.
     */
    public void setMode(int mode) {
        this.mode = mode;
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.setNetMode(mode);
    }

    /**
     * Leaves mode untouched. deviceName becomes an empty string instead of null.
     */
    public void reset() {
        loggedIn = false;
        userInfo = null;
        selectedProduct = null;
        deviceName = "";
    }
}
