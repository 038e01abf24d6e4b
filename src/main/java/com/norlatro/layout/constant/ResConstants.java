package com.norlatro.layout.constant;

/**
 * 资源包文件名
 */
public class ResConstants {
    //解压目录
    public static final String RES_DIR = "MixRes";
    //资源配置
    public static final String RES_CONFIG_FILE = "MixResConfig.json";
    //资源ID
    public static final String RES_ID_FILE = "MixResId.json";
    //assets下的资源包
    public static final String ASSETS_RES_APK = "MixResApk.apk";
    //files目录下的资源包副本
    public static final String FILES_RES_APK = "MixResApk.apk";
}
