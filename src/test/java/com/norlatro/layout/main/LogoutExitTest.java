/*
 * Checks that logoutAccount ends a session, tells the registered logout callback, and discards a
 * login reply that is still on its way. Also checks that exit's confirmation dialog calls onExit
 * only when the player confirms.
 */
package com.norlatro.layout.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;

public class LogoutExitTest extends SdkTestBase {
    @Test
    public void logoutClearsTheSessionAndDropsALoginInFlight() throws Exception {
        Activity game = authOk();
        login(game);
        // The callback records isLogin at the moment it runs, so "logout:false" shows that the
        // session is cleared before the callback fires.
        MixSDK.registerLogoutCallBack(() -> calls.add("logout:" + MixSDK.isLogin()));
        MixSDK.logoutAccount();
        assertEquals("logout:false", calls.get(calls.size() - 1));
        calls.clear();
        MixSDK.login(game, user -> calls.add("login"));
        // Unregistering with null means this second logout adds nothing to calls.
        MixSDK.registerLogoutCallBack(null);
        MixSDK.logoutAccount();
        // Waits until the second "login " request has reached the server. The sleep and idle then
        // give its reply time to be delivered. calls staying "[]" shows that the reply arrived
        // after logout and was dropped.
        await(() -> server.requests.stream().filter(r -> r.startsWith("login ")).count() == 2);
        Thread.sleep(200);
        idle();
        assertEquals("[]", calls.toString());
        assertFalse(MixSDK.isLogin());
        assertNull(MixSDK.getUserInfo());
    }

    @Test
    public void exitConfirmedCallsOnExitAndCancelledOnlyCloses() {
        Activity game = authOk();
        MixSDK.exit(game, () -> calls.add("exit"));
        // exit's dialog appears only after the main looper runs, so the test idles before
        // clicking.
        idle();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertNull(dialog());
        assertFalse(calls.contains("exit"));
        MixSDK.exit(game, () -> calls.add("exit"));
        idle();
        assertNotNull(dialog());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("exit", calls.get(calls.size() - 1));
    }
}
