/*
 * Gives the hot-update code its own preferences file, mix_fix, with the load and save methods it
 * inherits; GetUpDataHttp writes the patch keys here.
 */
package com.norlatro.hotupdata;

import android.content.Context;

import com.norlatro.layout.d.SDKSharedPreferences;

/**
 * 热更新的SharedPreferences：patch_path_now 补丁目录，patch_path_updata_status 补丁状态（3=可加载）
 */
public class FixSharedPreferences extends SDKSharedPreferences {
    private FixSharedPreferences(Context context) {
        super(context, "mix_fix");
    }

    public static FixSharedPreferences getInstance(Context context) {
        return new FixSharedPreferences(context);
    }
}
