/*
 * Holds process-wide settings that are filled in before requests run. BaseHttp.request copies most
 * of the String fields into every body, sends SIMULATOR and SCREEN_TYPE as text, and fixes
 * sdkVersion at 4.0. Unset String fields are null and are left out, and the boolean switches are
 * not sent at all.
 */
package com.norlatro.layout.constant;

/**
 * 每个请求都带上的公共参数
 */
public class SDKParams {
    public static String CHANNEL_ID;//渠道号
    public static String DEEP_CHANNEL;//深度渠道
    /**
     * This value is sent as text, so an unset value goes out as 0 instead of being dropped.
     */
    public static int SCREEN_TYPE;//屏幕方向
    public static boolean FULL_SCREEN;//全屏
    public static boolean ACCOUNT_SWITCH;//账号密码界面开关
    public static boolean CLOSE_FLOAT_VIEW;//关闭悬浮窗
    public static boolean PERMISSION_CONFIRM;//权限申请前确认
    public static String APP_VERSION;//应用版本
    public static String IMEI;//IMEI
    public static String MAC;//MAC
    public static String PHONE;//手机号
    public static String JL_PROTOCOL_TYPE;//JLProtocolType
    public static String PID;//PID
    public static String PKEY;//PKEY
    public static String CHANNEL_PID;//渠道PID
    public static String CHANNEL_PKEY;//渠道PKEY
    public static String JH_CHANNEL;//聚合渠道号
    public static String INTRODUCTION;//Introduction
    public static String SOURCE_ID;//SourceId
    public static String OTHER;//Other
    public static int SIMULATOR;//是否模拟器
    public static boolean CLOSE_PERSONAL_INFO;//关闭隐私政策
    public static String RES_PUBLIC_KEY = "";//资源包公钥
    public static String MODEL;
    public static String LANGUAGE;
    public static String ANDROID_ID;
    public static String PACKAGE_NAME;
}
