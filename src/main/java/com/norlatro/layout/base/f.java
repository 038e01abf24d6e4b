package com.norlatro.layout.base;

/**
 * SDK异常，code为错误码
 */
public class f extends Exception {
    public f(int code, String message) {
        super(message);
    }
}
