/*
 * Tracks whether a login or payment is in progress, runs the pay request chain, and shows the
 * privacy and exit dialogs through ScreenManager so they count as open SDK screens. Payment places
 * an order with the server, then checks billing for that order. It notifies the game's PayCallBack
 * on result code 1 and always forwards the result to the caller. pay sets payRunning itself but
 * leaves clearing it to endPay or resetRunning.
 */
package com.norlatro.layout.f;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norlatro.layout.b.BaseHttp;
import com.norlatro.layout.base.SDKException;
import com.norlatro.layout.bean.PayOrderInfo;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.main.MixSDK;

import org.json.JSONObject;

/**
 * 登录、支付状态，隐私政策和退出对话框
 */
public class FlowManager {
    private static final FlowManager INSTANCE = new FlowManager();
    private boolean loginRunning, payRunning;

    public static FlowManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoginRunning() {
        return loginRunning;
    }

    public void setLoginRunning(boolean loginRunning) {
        this.loginRunning = loginRunning;
    }

    public boolean isPayRunning() {
        return payRunning;
    }

    public void endPay() {
        payRunning = false;
    }

    public void resetRunning() {
        loginRunning = false;
        payRunning = false;
    }

    /**
     * 支付：向服务器下单，再取计费结果，已支付回调1，否则2
     */
    public void pay(Activity activity, final PayOrderInfo info, final ActionCallBack callBack) {
        // Set before the request starts; nothing in pay clears it, so the flag stays true until
        // endPay or resetRunning is called.
        payRunning = true;
        // The token is read on the calling thread before the background task starts, so the order
        // uses the user who was logged in when pay was called.
        final String token = MixSDK.getUserInfo().getToken();
        BaseHttp.async(new BaseHttp.Task() {
            @Override
            public Object run() throws Exception {
                JSONObject order = BaseHttp.request("pay/order", BaseHttp.params("token", token, "cpOrderId", info.cpOrderId,
                        "productId", info.productId, "productName", info.productName, "amount", String.valueOf(info.amount),
                        "serverId", info.serverId, "roleId", info.roleId, "extra", info.extra));
                // The billing check uses the orderId from the order response; if that response has
                // no orderId, getString throws JSONException and the task ends with that exception
                // instead of a result.
                if (!BaseHttp.request("pay/billing", BaseHttp.params("orderId", order.getString("orderId"))).optBoolean("paid")) {
                    // Throwing here means an unpaid order never reaches the return, so the order
                    // object is delivered only for a paid payment.
                    throw new SDKException(0, "未支付");
                }
                return order;
            }
        }, new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object result) {
                // The game's listener is called only for result code 1 and only when one is
                // registered; the caller's callback gets every result, after the game's listener.
                if (resultCode == 1 && CallBackManager.getInstance().getPayCallBack() != null) {
                    CallBackManager.getInstance().getPayCallBack().onPaySuccess();
                }
                callBack.onActionResult(resultCode, result);
            }
        });
    }

    /**
     * 隐私政策对话框：同意回调1，不同意回调2
     */
    public void showPrivacyDialog(Activity activity, ActionCallBack callBack) {
        // Not cancelable, so the back key and outside taps cannot close it; only the two buttons
        // end it, each reporting its code once.
        ScreenManager.getInstance().show(new AlertDialog.Builder(activity).setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策后开始游戏").setCancelable(false)
                .setPositiveButton("同意", result(callBack, 1)).setNegativeButton("不同意", result(callBack, 2)).create(), null);
    }

    /**
     * Builds a button listener that reports a fixed code with a null result; the AlertDialog
     * closes itself after the click.
     */
    private static DialogInterface.OnClickListener result(final ActionCallBack callBack, final int resultCode) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onActionResult(resultCode, null);
            }
        };
    }

    /**
     * 退出对话框：确认时回调onExit
     */
    public void showExitDialog(Context context) {
        // The negative button has no listener and just closes the dialog; the game's exit listener
        // runs only on the positive button and only if one is registered.
        ScreenManager.getInstance().show(new AlertDialog.Builder(context).setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (CallBackManager.getInstance().getExitCallBack() != null) {
                            CallBackManager.getInstance().getExitCallBack().onExit();
                        }
                    }
                }).setNegativeButton("取消", null).create(), null);
    }
}
