package com.norlatro.layout.a;

import com.norlatro.layout.b.ak;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.messagecollect.CollectManager;

/**
 * 采集模块的上报接口：通过事件请求上报
 */
public class a_2 implements CollectManager.KsApiCollectInterface {
    @Override
    public void onEvent(String eventId, String eventValue) {
        new ak(MixSDK.localApplication).d(eventId, eventValue, null);
    }
}
