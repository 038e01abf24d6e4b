package com.norlatro.layout.util;

import android.content.Context;

import com.norlatro.layout.d.f;

/**
 * 上报状态的SharedPreferences
 */
public class a_2 extends f {
    private a_2(Context context) {
        super(context, "mix_sdk_report");
    }

    public static a_2 x(Context context) {
        return new a_2(context);
    }
}
