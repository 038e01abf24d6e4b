/*
 * One process-wide instance stores the latest service center bean and the new-message flag; each
 * setter replaces the previous value.
 */
package com.norlatro.layout.d;

import com.norlatro.layout.bean.servicecenter.ServiceCenterBean;

/**
 * 客服中心数据
 */
public class ServiceCenterData {
    private static final ServiceCenterData INSTANCE = new ServiceCenterData();
    private ServiceCenterBean serviceCenterBean;
    private boolean hasNewMessage;

    public static ServiceCenterData getInstance() {
        return INSTANCE;
    }

    public void setServiceCenterBean(ServiceCenterBean serviceCenterBean) {
        this.serviceCenterBean = serviceCenterBean;
    }

    public void setHasNewMessage(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }
}
