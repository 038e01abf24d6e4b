/*
 * As a static final int, this value is inlined at compile time into code that uses it.
 */
package com.norlatro.layout.constant;

public class FixVersionConstants {
    //热更新修复版本号
    public static final int SDK_VERSION = 1;
}
