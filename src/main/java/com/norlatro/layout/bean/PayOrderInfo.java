/*
 * Plain order fields the game fills in before calling MixSDK.pay; nothing here checks them.
 */
package com.norlatro.layout.bean;

/**
 * 支付订单信息，由游戏填写；amount单位为分
 */
public class PayOrderInfo {
    public String cpOrderId;
    public String productId;
    public String productName;
    public int amount;
    public String serverId;
    public String roleId;
    public String extra;
}
