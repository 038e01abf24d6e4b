/*
 * Each test starts here, from a fresh MixSDK state. On first use startApp starts one SdkServer
 * with accounts alice and bob, and on every test it points BaseHttp.SERVER_URL at that server. It
 * also fixes ANDROID_ID to "device-1", logs out, runs onAppCreate and waits until the stored
 * INIT_STATE reaches 2. The helpers then act as a game would: auth and authOk open an activity and
 * authorise it, login does a quick login, dialog and click work the latest AlertDialog, and idle
 * and await pump the Robolectric main looper while HTTP work finishes. Callbacks report into calls
 * as strings.
 */
package com.norlatro.layout.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.norlatro.layout.b.BaseHttp;
import com.norlatro.layout.callback.AuthCallBack;
import com.norlatro.layout.d.SDKSharedPreferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/** Starts the SDK as a game does, against the server stand-in; each test class runs in its own JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Static, so one server serves every test in a class. Only requests is cleared per test;
     * accounts, tokens, orders and paid ids carry over.
     */
    protected static SdkServer server;
    /**
     * A thread-safe list, since callbacks append to it while await reads it.
     */
    protected final List<String> calls = new CopyOnWriteArrayList<>();
    protected Application app;
    /**
     * The controller of the latest auth activity, kept so that authOk can pause and resume it.
     */
    protected ActivityController<Activity> game;

    @Before
    public void startApp() throws Exception {
        // Created once, with the pid and pkey that dataMap sends by default.
        if (server == null) {
            server = new SdkServer("1001", "good-key");
            server.accounts.put("alice", "pw-a");
            server.accounts.put("bob", "pw-b");
        }
        server.requests.clear();
        // The server listens on a random port, so the URL is read from it for each test.
        BaseHttp.SERVER_URL = server.url();
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Logs out before onAppCreate, so a session from an earlier test in the class does not
        // carry over.
        MixSDK.logoutAccount();
        MixSDK.onAppCreate(app);
        // Polls the stored INIT_STATE, which reads as 0 while unset, until it is at least 2.
        await(() -> SDKSharedPreferences.getInstance(app).loadIntKey(SDKSharedPreferences.INIT_STATE, 0) >= 2);
    }

    /**
     * Pid and PKey must equal the server's "1001" and "good-key". Any other pKey makes SdkServer
     * answer every request with the "PID或PKEY错误" failure. DeepChannel defaults to "ks".
     */
    protected static HashMap<String, String> dataMap(String pKey) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Screentype", "1");
        map.put("Switch", "true");
        map.put("Pid", "1001");
        map.put("PKey", pKey);
        map.put("Introduction", "intro-7");
        map.put("SourceId", "src-7");
        map.put("DeepChannel", "ks");
        return map;
    }

    protected Activity auth(HashMap<String, String> map) {
        // Cleared so that authOk's wait sees only this auth's result.
        calls.clear();
        game = Robolectric.buildActivity(Activity.class).setup();
        MixSDK.auth(game.get(), map, new AuthCallBack() {
            public void onAuthSuccess() {
                calls.add("authSuccess");
            }

            public void onAuthFailed() {
                calls.add("authFailed");
            }
        });
        return game.get();
    }

    /** auth that the player agrees to: privacy dialog and permission prompt, where they are shown. */
    protected Activity authOk() {
        Activity activity = auth(dataMap("good-key"));
        // Either a privacy or permission dialog shows, or auth succeeds without one.
        await(() -> dialog() != null || calls.contains("authSuccess"));
        if (dialog() != null) {
            click(AlertDialog.BUTTON_POSITIVE);
            // Runs the activity through pause and resume after the prompt, so that any check done
            // on resume runs again.
            game.pause().resume();
        }
        await(() -> calls.contains("authSuccess"));
        return activity;
    }

    /** Quick login (no account page), awaited; LoginCallBack adds "login:NAME". */
    protected void login(Activity activity) {
        // Turning the account-page default off makes MixSDK.login take the quick path.
        SDKSharedPreferences.getInstance(app).saveBooleanKey(SDKSharedPreferences.ACCOUNT_PAGE_DEFAULT, false);
        MixSDK.login(activity, user -> calls.add("login:" + user.getUserName()));
        // An earlier "login:" entry would end this wait at once, so callers clear calls before a
        // second login.
        await(() -> calls.stream().anyMatch(call -> call.startsWith("login:")));
    }

    protected static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog counts as none, so await(() -> dialog() != null) waits for a newly
        // shown one.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static void click(int button) {
        // Throws NullPointerException when no dialog is showing.
        dialog().getButton(button).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void await(BooleanSupplier done) {
        // Tries up to 1000 rounds with a 10 ms sleep each, so about 10 s plus idle time. Each
        // round runs the main looper, so callbacks posted from HTTP threads get delivered.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                throw new RuntimeException(ex);
            }
        }
        // Fails with "timed out" if the condition is still false after the last round.
        assertTrue("timed out", done.getAsBoolean());
    }
}
