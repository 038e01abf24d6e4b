/*
 * Runs MixSDK.pay against the local SdkServer, whose billing reply reports an order paid only
 * after markPaid was called for its game order id. The pay helper sends a fixed order of amount
 * 600. It checks that FlowManager marks a payment as running during the call and clears the mark
 * once the callback reports.
 */
package com.norlatro.layout.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlatro.layout.bean.PayOrderInfo;
import com.norlatro.layout.callback.PayCallBack;
import com.norlatro.layout.f.FlowManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkTestBase {
    private final PayCallBack callBack = new PayCallBack() {
        public void onPaySuccess() {
            calls.add("paid");
        }

        public void onPayCancel() {
            calls.add("cancel");
        }
    };

    private void pay(Activity game, String cpOrderId) {
        PayOrderInfo order = new PayOrderInfo();
        order.cpOrderId = cpOrderId;
        order.productName = "60 gems";
        order.amount = 600;
        // Cleared first so that await waits for this payment's own callback, and each assertion
        // sees a single entry.
        calls.clear();
        MixSDK.pay(game, order, callBack);
        assertTrue(FlowManager.getInstance().isPayRunning());
        await(() -> !calls.isEmpty());
        assertFalse(FlowManager.getInstance().isPayRunning());
    }

    @Test
    public void unpaidOrdersCancelAndAPaidOneSucceeds() {
        Activity game = authOk();
        login(game);
        pay(game, "cp-1");
        // cp-1 and cp-2 were never marked, so billing answers paid=false and the SDK is expected
        // to report a cancel.
        assertEquals("[cancel]", calls.toString());
        pay(game, "cp-2");
        assertEquals("[cancel]", calls.toString());
        // Marked before paying, so billing for the server's order made for cp-3 answers paid=true.
        server.markPaid("cp-3");
        pay(game, "cp-3");
        assertEquals("[paid]", calls.toString());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("pay/order ") && r.contains("cpOrderId=cp-3")));
    }

    @Test
    public void payBeforeLoginOnlyToasts() {
        // This test never logs in, and startApp's logoutAccount leaves no session. pay is
        // therefore expected to be refused with a toast and to send no "pay/" request.
        MixSDK.pay(authOk(), new PayOrderInfo(), callBack);
        assertEquals("(MixSDK)请先登录，取消支付操作！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.stream().noneMatch(r -> r.startsWith("pay/")));
    }
}
