package com.norlatro.layout.constant;

public class g {
    //日志TAG
    public static final String gr = "MixSDK";
    //聚合渠道类型
    public static int gv;
    //是否是聚合渠道（会话保存在d.i.N()）
    public static boolean gw;
}
