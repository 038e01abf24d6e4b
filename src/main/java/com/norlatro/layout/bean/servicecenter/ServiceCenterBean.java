/*
 * Carries no data of its own; ServiceCenterData keeps one reference to it.
 */
package com.norlatro.layout.bean.servicecenter;

public class ServiceCenterBean {
}
