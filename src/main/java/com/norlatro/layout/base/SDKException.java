/*
 * Carries an error message; BaseHttp throws it for a rejected reply, and StringTable throws it
 * when its file fails to load.
 */
package com.norlatro.layout.base;

/**
 * SDK异常，code为错误码
 */
public class SDKException extends Exception {
    public SDKException(int code, String message) {
        super(message);
    }
}
