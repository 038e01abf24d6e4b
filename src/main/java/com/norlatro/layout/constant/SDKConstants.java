/*
 * TAG is fixed; the two channel fields start as 0 and false until they are assigned.
 */
package com.norlatro.layout.constant;

public class SDKConstants {
    //日志TAG
    public static final String TAG = "MixSDK";
    //聚合渠道类型
    public static int JH_CHANNEL_TYPE;
    //是否是聚合渠道（会话保存在SessionManager.getJHUserInfo()）
    public static boolean IS_JH_CHANNEL;
}
