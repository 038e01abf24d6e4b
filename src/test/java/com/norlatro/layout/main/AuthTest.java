/*
 * Checks auth. A successful chain calibrates SDK time to the server clock, sets the introduction,
 * and sends the activation request only once across two auths. A missing Screentype or a refused
 * key reports authFailed without a dialog, and refusing the privacy dialog reaches the game's exit
 * listener.
 */
package com.norlatro.layout.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.norlatro.layout.constant.SDKParams;
import com.norlatro.layout.f.CallBackManager;

import org.junit.Test;

import java.util.HashMap;
import java.util.TimeZone;

public class AuthTest extends SdkTestBase {
    @Test
    public void authRunsTheChainCalibratesTimeAndActivatesOnce() {
        server.clockOffset = 3_600_000;
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // the server still answers in Beijing time
        assertNull(dialog());
        authOk();
        assertTrue(MixSDK.isInited());
        // The server clock runs one hour ahead, so getNewTime should exceed the device clock by
        // 3,600,000 ms, with 2000 ms allowed for elapsed time.
        assertEquals(3_600_000, MixSDK.getNewTime() - System.currentTimeMillis(), 2000);
        assertEquals("intro-7", SDKParams.INTRODUCTION);
        authOk();
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("active ")).count());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("config ") && r.contains("introduction=intro-7")));
    }

    @Test
    public void authFailsWithoutScreentypeOrWithARefusedKey() {
        HashMap<String, String> map = dataMap("good-key");
        map.remove("Screentype");
        auth(map);
        // A missing Screentype fails before any await, so that check is synchronous, while the
        // refused key needs the server's reply.
        assertEquals("[authFailed]", calls.toString());
        auth(dataMap("wrong-key"));
        await(() -> !calls.isEmpty());
        assertEquals("[authFailed]", calls.toString());
        assertNull(dialog());
    }

    @Test
    public void disagreeingWithThePrivacyDialogCallsOnExit() {
        CallBackManager.getInstance().setExitCallBack(() -> calls.add("exit"));
        auth(dataMap("good-key"));
        await(() -> dialog() != null);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("[exit]", calls.toString());
    }
}
