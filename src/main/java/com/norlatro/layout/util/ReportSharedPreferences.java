/*
 * Gives access to the SDK preferences store named mix_sdk_report; getInstance builds a new wrapper
 * on each call rather than caching one.
 */
package com.norlatro.layout.util;

import android.content.Context;

import com.norlatro.layout.d.SDKSharedPreferences;

/**
 * 上报状态的SharedPreferences
 */
public class ReportSharedPreferences extends SDKSharedPreferences {
    private ReportSharedPreferences(Context context) {
        super(context, "mix_sdk_report");
    }

    public static ReportSharedPreferences getInstance(Context context) {
        return new ReportSharedPreferences(context);
    }
}
