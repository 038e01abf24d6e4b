package com.norlatro.layout.constant;

/**
 * 资源包文件名
 */
public class a_2 {
    //解压目录
    public static final String ca = "MixRes";
    //资源配置
    public static final String cb = "MixResConfig.json";
    //资源ID
    public static final String cc = "MixResId.json";
    //assets下的资源包
    public static final String cd = "MixResApk.apk";
    //files目录下的资源包副本
    public static final String cf = "MixResApk.apk";
}
