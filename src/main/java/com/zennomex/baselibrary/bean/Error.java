package com.zennomex.baselibrary.bean;

/**
 * Error body the server sends with a failed HTTP status, e.g. a refused login.
 */
public class Error {
    private String code;
    /**
     * There is no getter for message, so it is read through this public field.
     */
    public String message;
    // failed login attempts so far
    private int errorTimes;

    public String getCode() {
        return code;
    }

    public int getErrorTimes() {
        return errorTimes;
    }
}
