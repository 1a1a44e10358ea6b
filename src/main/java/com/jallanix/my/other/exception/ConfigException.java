/*
 * An unchecked exception whose superclass message carries a "ConfigException:" prefix, while
 * getMessage returns the bare text.
 */
package com.jallanix.my.other.exception;

/**
 * 配置异常
 */

public class ConfigException extends RuntimeException{

    private static final String TAG = "ConfigException";

    private String errMsg;

    public ConfigException(String message) {
        super(TAG + ":" + message);
        errMsg = message;
    }

    @Override
    public String getMessage() {
        return errMsg;
    }
}
