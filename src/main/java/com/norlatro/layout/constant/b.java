package com.norlatro.layout.constant;

/**
 * 每个请求都带上的公共参数
 */
public class b {
    public static String ch;//渠道号
    public static String ci;//深度渠道
    public static int cj;//屏幕方向
    public static boolean ck;//全屏
    public static boolean cl;//账号密码界面开关
    public static boolean cm;//关闭悬浮窗
    public static boolean cn;//权限申请前确认
    public static String co;//应用版本
    public static String cp;//IMEI
    public static String cq;//MAC
    public static String cr;//手机号
    public static String cs;//JLProtocolType
    public static String ct;//PID
    public static String cu;//PKEY
    public static String cv;//渠道PID
    public static String cw;//渠道PKEY
    public static String cx;//聚合渠道号
    public static String cy;//Introduction
    public static String cz;//SourceId
    public static String cA;//Other
    public static int cB;//是否模拟器
    public static boolean cC;//关闭隐私政策
    public static String cQ = "";//资源包公钥
    public static String MODEL;
    public static String LANGUAGE;
    public static String ANDROID_ID;
    public static String PACKAGE_NAME;
}
