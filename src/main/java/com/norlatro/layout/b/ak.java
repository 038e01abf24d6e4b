package com.norlatro.layout.b;

import android.content.Context;

import com.norlatro.layout.callback.function.ActionCallBack;

/**
 * 事件上报
 */
public class ak {
    public ak(Context context) {
    }

    public void d(String eventId, String eventValue, ActionCallBack callBack) {
        BaseHttp.post("event", BaseHttp.params("eventId", eventId, "eventValue", eventValue), callBack);
    }
}
