/*
 * Posts to the config path with only the common parameters, such as PID and PKEY, and hands the
 * data object to the callback.
 */
package com.norlatro.layout.b.c;

import android.app.Activity;

import com.norlatro.layout.b.BaseHttp;
import com.norlatro.layout.callback.function.ActionCallBack;

/**
 * 通用配置请求（服务器校验PID/PKEY）
 */
public class GetAllInterfaceHttp {
    public GetAllInterfaceHttp(Activity activity) {
    }

    public void request(ActionCallBack callBack) {
        BaseHttp.post("config", null, callBack);
    }
}
