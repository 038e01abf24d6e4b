/*
 * Drives MixSDK.login through its account form and its quick-login path against the local
 * SdkServer, and records each user name the login callback delivers in logins. Each test first
 * calls authOk so the SDK is authorised. MixSDK.login opens the form; type then fills the form and
 * submits it, and await polls until the asynchronous login reports back.
 */
package com.norlatro.layout.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norlatro.layout.callback.LoginCallBack;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginTest extends SdkTestBase {
    /**
     * Holds the user names in delivery order. The assertions compare its toString, for example
     * "[alice, alice]".
     */
    private final List<String> logins = new CopyOnWriteArrayList<>();
    private final LoginCallBack callBack = user -> logins.add(user.getUserName());

    private static void type(String account, String password) {
        // Assumes that the latest dialog's view is a LinearLayout with the account field at child
        // 0 and the password field at child 1. dialog() gives null when no dialog is showing, so
        // calling type without an open form throws.
        LinearLayout form = (LinearLayout) shadowOf(dialog()).getView();
        ((EditText) form.getChildAt(0)).setText(account);
        ((EditText) form.getChildAt(1)).setText(password);
        // click also idles the main looper, so the form's submit handler has run before type
        // returns.
        click(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void accountsLogInAndLoginRetryRedeliversTheSession() {
        Activity game = authOk();
        MixSDK.login(game, callBack);
        type("alice", "pw-a");
        // The server's reply comes asynchronously, so the test waits for the callback before
        // checking the session.
        await(() -> !logins.isEmpty());
        assertNull(dialog());
        assertTrue(MixSDK.isLogin());
        assertEquals("alice", MixSDK.getUserInfo().getUserName());
        assertNotNull(MixSDK.getUserInfo().getToken());
        // The test expects a login while already logged in to hand the same user back at once
        // without a form: no await comes before the check, yet logins already reads "[alice,
        // alice]".
        MixSDK.login(game, callBack);
        assertEquals("[alice, alice]", logins.toString());
        assertNull(dialog());
        // After logout the form is expected to appear again, and a different account can sign in
        // as the third callback.
        MixSDK.logoutAccount();
        MixSDK.login(game, callBack);
        type("bob", "pw-b");
        await(() -> logins.size() == 3);
        assertEquals("bob", MixSDK.getUserInfo().getUserName());
    }

    @Test
    public void emptyOrWrongPasswordIsRefusedAndASecondLoginIsBlocked() {
        Activity game = authOk();
        MixSDK.login(game, callBack);
        // An empty password is expected to be refused on the client. The test checks for the
        // empty-fields toast and that no "login " request reached the server.
        type("alice", "");
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.stream().noneMatch(r -> r.startsWith("login ")));
        // The form from the first call is still open, so this call is expected to be refused with
        // the "already logging in" toast.
        MixSDK.login(game, callBack);
        assertEquals("正在登录，请勿重复登录", ShadowToast.getTextOfLatestToast());
        // SdkServer answers "密码错误" for a wrong password. The SDK is expected to toast that
        // message, keep the form open and stay logged out.
        type("alice", "bad");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MixSDK.isLogin());
        assertNotNull(dialog());
    }

    @Test
    public void quickLoginUsesTheDeviceIdThenTheSavedToken() {
        Activity game = authOk();
        // The first quick login has no saved token, so it is expected to send the device id.
        // SdkServer then names the user "guest_device-1".
        login(game);
        MixSDK.logoutAccount();
        calls.clear();
        // After logout, the same quick login is expected to send the token saved by the first one.
        // SdkServer maps that token back to "guest_device-1".
        login(game);
        assertEquals("[login:guest_device-1]", calls.toString());
        assertTrue(server.requests.get(server.requests.size() - 1).contains("token="));
    }

    @Test
    public void loginBeforeAuthOnlyToasts() throws Exception {
        // Clears MixSDK's private static isInited by reflection, so that login runs as if the SDK
        // had never been initialised. auth is called inline but not awaited.
        Field isInited = MixSDK.class.getDeclaredField("isInited");
        isInited.setAccessible(true);
        isInited.set(null, false);
        MixSDK.login(auth(dataMap("good-key")), callBack);
        assertEquals("(MixSDK)请先初始化SDK，取消登录操作！", ShadowToast.getTextOfLatestToast());
        assertTrue(logins.isEmpty());
    }
}
