/*
 * Wraps one private preferences file per name to read and write strings, ints and booleans;
 * getInstance opens mix_sdk, and subclasses pass their own name. Each call builds a new wrapper
 * over the same file. Saves use apply, so later reads in the process see them at once while the
 * disk write happens in the background.
 */
package com.norlatro.layout.d;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的SharedPreferences
 */
public class SDKSharedPreferences {
    public static final String INIT_STATE = "INIT_STATE";//0=未初始化  1=初始化中  2=初始化完成  3=初始化失败
    public static final String PERMISSION_ASKED = "PERMISSION_ASKED";//已申请过权限
    public static final String ACCOUNT_PAGE_DEFAULT = "ACCOUNT_PAGE_DEFAULT";//默认显示账号密码界面
    public static final String PRIVACY_AGREED = "PRIVACY_AGREED";//已同意隐私政策
    public static final String OTHER = "OTHER";
    private final SharedPreferences sp;

    protected SDKSharedPreferences(Context context, String name) {
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SDKSharedPreferences getInstance(Context context) {
        return new SDKSharedPreferences(context, "mix_sdk");
    }

    /**
     * Returns null for a missing key, which StringTable and quickLogin both test for.
     */
    public String loadKey(String key) {
        return sp.getString(key, null);
    }

    public void saveKey(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int loadIntKey(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void saveIntKey(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean loadBooleanKey(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void saveBooleanKey(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
