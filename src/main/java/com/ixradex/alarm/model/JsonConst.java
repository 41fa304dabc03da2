/*
 * Shared string constants for the username and password keys.
 */
package com.ixradex.alarm.model;

public class JsonConst {
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
}
