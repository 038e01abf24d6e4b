/*
 * Reads the app version, device identifiers, model, phone number, language and Wi-Fi MAC address,
 * and returns fixed fallbacks where a read fails.
 */
package com.norlatro.layout.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Locale;

/**
 * 设备信息
 */
public class DeviceUtils {
    /**
     * 应用版本名
     */
    public static String getVersionName(Application application) {
        try {
            // Flag 0 asks for no extra package details; a NameNotFoundException for the app's own
            // package yields an empty string.
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            return "";
        }
    }

    /**
     * 应用版本号
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Application application) {
        try {
            // Reads the deprecated int versionCode, hence the suppression; 0 is returned if the
            // package lookup fails.
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            return 0;
        }
    }

    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            // Any exception is swallowed, such as a SecurityException without the phone-state
            // permission or a missing telephony service, and a null or empty id also falls through
            // to the fixed fallback string.
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (!TextUtils.isEmpty(imei)) return imei;
        } catch (Exception ex) {
        }
        return "default_imei";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 手机号
     */
    @SuppressWarnings("MissingPermission")
    public static String getPhoneNumber(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
    }

    public static String getLanguage(Context context) {
        // The context is not used; the language comes from the JVM default locale, for example zh
        // for a Chinese locale.
        return Locale.getDefault().getLanguage();
    }

    /**
     * MAC地址，读不到时为02:00:00:00:00:00
     */
    public static String getMac(Context context) {
        try {
            // getByName returns null when there is no wlan0 interface, and getHardwareAddress can
            // return null; either way the resulting exception is caught and the fixed fallback is
            // returned.
            byte[] mac = NetworkInterface.getByName("wlan0").getHardwareAddress();
            StringBuilder builder = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two lowercase hex digits, and every byte after the first is
                // prefixed with a colon; a byte of -1 formats as ff, so the bytes 0x0a and -1 give
                // 0a:ff.
                builder.append(builder.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception ex) {
            return "02:00:00:00:00:00";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
