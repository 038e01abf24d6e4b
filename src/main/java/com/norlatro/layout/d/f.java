package com.norlatro.layout.d;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的SharedPreferences
 */
public class f {
    public static final String lU = "INIT_STATE";//0=未初始化  1=初始化中  2=初始化完成  3=初始化失败
    public static final String lV = "PERMISSION_ASKED";//已申请过权限
    public static final String lT = "ACCOUNT_PAGE_DEFAULT";//默认显示账号密码界面
    public static final String lY = "PRIVACY_AGREED";//已同意隐私政策
    public static final String cA = "OTHER";
    private final SharedPreferences sp;

    protected f(Context context, String name) {
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static f f(Context context) {
        return new f(context, "mix_sdk");
    }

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
