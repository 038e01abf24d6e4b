/*
 * Plays one whole session against the SDK the way a game would. onCreate registers the logout
 * callback and calls auth with the config map. Auth success starts login, and login success runs
 * play, which submits the role and an event and then starts a payment. A cancelled payment logs
 * out and takes the back path, where the exit callback finishes the activity, which ends
 * ExampleRun's loop. The lifecycle methods pass resume and pause on to the SDK, and every callback
 * is printed.
 */
package com.norlatro.example;

import android.app.Activity;
import android.os.Bundle;

import com.norlatro.layout.bean.PayOrderInfo;
import com.norlatro.layout.bean.RoleInfo;
import com.norlatro.layout.callback.AuthCallBack;
import com.norlatro.layout.callback.PayCallBack;
import com.norlatro.layout.main.MixSDK;

import java.util.HashMap;

/** A game's Activity calling the SDK: auth, login, role, event, pay, logout, exit; it prints each callback. */
public class GameActivity extends Activity {
    /**
     * Prefixes each line so the game's output can be told apart from the rest of the log.
     */
    static void print(String text) {
        System.out.println("[game] " + text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MixSDK.registerLogoutCallBack(() -> print("onLogout, isLogin=" + MixSDK.isLogin()));
        HashMap<String, String> data = new HashMap<>();
        data.put("Screentype", "1");
        data.put("Switch", "false");
        data.put("Pid", "1001");
        data.put("PKey", "example-key");
        data.put("Introduction", "example");
        // The map is passed to auth as is; Pid and PKey match the values ExampleRun builds its
        // SdkServer with.
        MixSDK.auth(this, data, new AuthCallBack() {
            @Override
            public void onAuthSuccess() {
                print("onAuthSuccess, server time " + MixSDK.getNewTime());
                MixSDK.login(GameActivity.this, user -> {
                    print("onLoginSuccess " + user.getUserName());
                    play();
                });
            }

            @Override
            public void onAuthFailed() {
                print("onAuthFailed");
            }
        });
    }

    private void play() {
        RoleInfo role = new RoleInfo();
        role.serverId = "1";
        role.roleId = "r-1";
        role.roleName = "Knight";
        role.roleLevel = "1";
        MixSDK.submitUserGameRole(this, role);
        MixSDK.submitEventInfo(this, "enter_game", "1");
        PayOrderInfo order = new PayOrderInfo();
        order.cpOrderId = "game-order-1";
        order.productName = "60 gems";
        order.amount = 600;
        MixSDK.pay(this, order, new PayCallBack() {
            @Override
            public void onPaySuccess() {
                print("onPaySuccess");
            }

            @Override
            public void onPayCancel() {
                print("onPayCancel");
                // A cancel is the only path in this class that reaches onBackPressed and so
                // finish; onPaySuccess leaves the activity running.
                MixSDK.logoutAccount();
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        MixSDK.exit(this, () -> {
            print("onExit");
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MixSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MixSDK.onPause(this);
    }
}
