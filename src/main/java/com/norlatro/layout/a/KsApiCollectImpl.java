/*
 * Bridges the collect module to the server: each onEvent becomes an asynchronous event request
 * with a null callback, so its result is dropped.
 */
package com.norlatro.layout.a;

import com.norlatro.layout.b.SubmitEventInfoHttp;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.messagecollect.CollectManager;

/**
 * 采集模块的上报接口：通过事件请求上报
 */
public class KsApiCollectImpl implements CollectManager.KsApiCollectInterface {
    @Override
    public void onEvent(String eventId, String eventValue) {
        new SubmitEventInfoHttp(MixSDK.localApplication).submit(eventId, eventValue, null);
    }
}
