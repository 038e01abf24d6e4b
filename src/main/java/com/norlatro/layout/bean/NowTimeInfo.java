package com.norlatro.layout.bean;

public class NowTimeInfo {
    private final String nowTime1;

    public NowTimeInfo(String nowTime1) {
        this.nowTime1 = nowTime1;
    }

    /**
     * 服务器时间 yyyy-MM-dd HH:mm:ss
     */
    public String getNowTime1() {
        return nowTime1;
    }
}
