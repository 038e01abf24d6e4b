/*
 * Posts one event id and value to the event path; the callback, which may be null, gets the result
 * on the main thread.
 */
package com.norlatro.layout.b;

import android.content.Context;

import com.norlatro.layout.callback.function.ActionCallBack;

/**
 * 事件上报
 */
public class SubmitEventInfoHttp {
    public SubmitEventInfoHttp(Context context) {
    }

    public void submit(String eventId, String eventValue, ActionCallBack callBack) {
        BaseHttp.post("event", BaseHttp.params("eventId", eventId, "eventValue", eventValue), callBack);
    }
}
