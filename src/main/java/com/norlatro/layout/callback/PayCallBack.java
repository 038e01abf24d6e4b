/*
 * Reports how a payment ended, as success or cancel; GameActivity exits on cancel.
 */
package com.norlatro.layout.callback;

public interface PayCallBack {
    void onPaySuccess();

    void onPayCancel();
}
