/*
 * Checked exception carrying an ErrorCode; getErrorCode returns exactly what the constructor
 * stored, null included.
 */
package com.ixradex.alarm.model;

public class BaseException extends Exception {
    public static final String TAG ="AuthException";
    private ErrorCode error;
    public BaseException(ErrorCode error) {
        this.error=error;
    }
    public ErrorCode getErrorCode(){
        return this.error;
    }
}
