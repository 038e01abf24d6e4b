/*
 * Holds the server time text as GetNowTimeHttp read it, which may be null.
 */
package com.norlatro.layout.bean;

public class NowTimeInfo {
    private final String nowTime;

    public NowTimeInfo(String nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * 服务器时间 yyyy-MM-dd HH:mm:ss
     */
    public String getNowTime() {
        return nowTime;
    }
}
