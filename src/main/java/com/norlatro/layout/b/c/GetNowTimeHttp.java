/*
 * Fetches the server time on a worker thread and wraps the reply's nowTime field in a NowTimeInfo.
 */
package com.norlatro.layout.b.c;

import android.app.Activity;

import com.norlatro.layout.b.BaseHttp;
import com.norlatro.layout.bean.NowTimeInfo;
import com.norlatro.layout.callback.function.ActionCallBack;

import org.json.JSONObject;

/**
 * 服务器时间请求，成功时结果为NowTimeInfo
 */
public class GetNowTimeHttp {
    public GetNowTimeHttp(Activity activity) {
    }

    public void request(ActionCallBack callBack) {
        BaseHttp.async(new BaseHttp.Task() {
            @Override
            public Object run() throws Exception {
                JSONObject data = BaseHttp.request("time", null);
                // A reply without nowTime still succeeds, giving a NowTimeInfo whose time is null.
                return new NowTimeInfo(data.optString("nowTime", null));
            }
        }, callBack);
    }
}
