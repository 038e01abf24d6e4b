/*
 * Holds session-wide state in statics and runs login. Both entry points mark the login flow as
 * running, then call login, which posts to the login path. On success, login stores the user in
 * the JH or own-channel slot, chosen by SDKConstants.IS_JH_CHANNEL. It then saves the token for
 * the next quickLogin, tags the collect module with the user name, shows the float view and hands
 * the game a copy through the login callback. A failure shows the server's message as a toast and
 * leaves the session unchanged.
 */
package com.norlatro.layout.d;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norlatro.layout.b.BaseHttp;
import com.norlatro.layout.bean.NowTimeInfo;
import com.norlatro.layout.bean.RoleInfo;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.response.FloatInfoResponse;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.norlatro.layout.constant.SDKConstants;
import com.norlatro.layout.f.CallBackManager;
import com.norlatro.layout.f.FloatViewManager;
import com.norlatro.layout.f.FlowManager;
import com.norlatro.layout.f.ScreenManager;
import com.norlatro.layout.util.DeviceUtils;
import com.norlatro.messagecollect.CollectManager;
import com.pudding.toast.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 会话与游戏数据，登录界面
 */
public class SessionManager {
    private static NowTimeInfo nowTimeInfo;
    private static RoleInfo roleInfo;
    private static FloatInfoResponse floatInfoResponse;
    private static UserInfo userInfo;//SDK自有渠道的会话
    private static UserInfo jhUserInfo;//聚合渠道（SDKConstants.IS_JH_CHANNEL）的会话

    public static void setNowTimeInfo(NowTimeInfo info) {
        nowTimeInfo = info;
    }

    public static void setRoleInfo(RoleInfo info) {
        roleInfo = info;
    }

    public static void setFloatInfoResponse(FloatInfoResponse response) {
        floatInfoResponse = response;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setJHUserInfo(UserInfo info) {
        jhUserInfo = info;
    }

    public static UserInfo getJHUserInfo() {
        return jhUserInfo;
    }

    /**
     * 账号密码登录框
     */
    public static void showAccountLogin(final Activity activity) {
        final EditText account = new EditText(activity);
        account.setHint("账号");
        final EditText password = new EditText(activity);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(account);
        layout.addView(password);
        // The positive button gets a null listener here and a real one after show, because the
        // default button handler always dismisses the dialog; the later listener keeps it open for
        // empty input or a failed login. getButton works only once the dialog is shown, so that
        // setup must follow show.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("账号登录").setView(layout).setCancelable(false)
                .setPositiveButton("登录", null).setNegativeButton("取消", null).create();
        // Only the dismiss listener clears the flag, so it stays set while the dialog is open,
        // across failed attempts.
        FlowManager.getInstance().setLoginRunning(true);
        ScreenManager.getInstance().show(dialog, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                FlowManager.getInstance().setLoginRunning(false);
            }
        });
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = account.getText().toString().trim();
                String pwd = password.getText().toString();
                // The account is trimmed but the password is not, so spaces in a password are sent
                // as typed.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                    ToastUtils.show("账号和密码不能为空");
                    return;
                }
                login(activity, BaseHttp.params("account", name, "password", pwd), dialog);
            }
        });
    }

    /**
     * 快速登录：有保存的会话时用它的token，否则用设备ID
     */
    public static void quickLogin(Activity activity) {
        // A token saved by an earlier success is preferred, and with none the device's Android ID
        // is sent instead. Example: after one successful login, the saved TOKEN makes the next
        // call send only the token.
        String token = SDKSharedPreferences.getInstance(activity).loadKey("TOKEN");
        FlowManager.getInstance().setLoginRunning(true);
        login(activity, TextUtils.isEmpty(token) ? BaseHttp.params("deviceId", DeviceUtils.getAndroidId(activity)) : BaseHttp.params("token", token), null);
    }

    private static void login(final Activity activity, HashMap<String, String> params, final Dialog dialog) {
        BaseHttp.post("login", params, new ActionCallBack() {
            @Override
            public void onActionResult(int resultCode, Object result) {
                // With a dialog, the flag is left to the dismiss listener, so it stays set while
                // the user retries; without a dialog, any result clears it.
                if (dialog == null) FlowManager.getInstance().setLoginRunning(false);
                if (resultCode != 1) {
                    ToastUtils.show(String.valueOf(result));
                    return;
                }
                JSONObject data = (JSONObject) result;
                // optString gives empty text for a missing field, so a reply without a token saves
                // an empty TOKEN, which quickLogin treats as no token.
                UserInfo user = new UserInfo(data.optString("userName"), data.optString("token"));
                if (SDKConstants.IS_JH_CHANNEL) {
                    setJHUserInfo(user);
                } else {
                    setUserInfo(user);
                }
                SDKSharedPreferences.getInstance(activity).saveKey("TOKEN", user.getToken());
                CollectManager.getInstance().setUserUniqueID(user.getUserName());
                // The dialog closes only on success, and its listener then clears the login flag
                // before the float view and the callback run.
                if (dialog != null) dialog.dismiss();
                FloatViewManager.getInstance().show(activity);
                if (CallBackManager.getInstance().getLoginCallBack() != null) {
                    CallBackManager.getInstance().getLoginCallBack().onLoginSuccess(new UserInfo(user, false));
                }
            }
        });
    }
}
