package com.norlatro.layout.d;

import com.norlatro.layout.bean.servicecenter.ServiceCenterBean;

/**
 * 客服中心数据
 */
public class h {
    private static final h INSTANCE = new h();
    private ServiceCenterBean serviceCenterBean;
    private boolean hasNewMessage;

    public static h K() {
        return INSTANCE;
    }

    public void a(ServiceCenterBean serviceCenterBean) {
        this.serviceCenterBean = serviceCenterBean;
    }

    public void b(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }
}
