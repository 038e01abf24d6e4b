/*
 * Checks when the float view is visible around login, pause, resume, the home key and open SDK
 * dialogs, and that play time is reported as a server event when a collect switch is on.
 */
package com.norlatro.layout.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norlatro.messagecollect.CollectManager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The home key receiver is registered once per process, on the first test's application. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FloatTest extends SdkTestBase {
    /**
     * Finds views in the activity window whose text contains MixSDK and checks only the first
     * one's visibility.
     */
    private static boolean floatShown(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "MixSDK", View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aFloatViewFollowsPauseResumeAndTheHomeKey() {
        Activity game = authOk();
        MixSDK.onResume(game);
        // Not logged in yet, so resume must not show the float view.
        assertFalse(floatShown(game));
        login(game);
        assertTrue(floatShown(game));
        MixSDK.onPause(game);
        assertFalse(floatShown(game));
        MixSDK.onResume(game);
        assertTrue(floatShown(game));
        game.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // The broadcast is delivered on the main looper, so idle runs it before the check.
        idle();
        assertFalse(floatShown(game));
    }

    @Test
    public void anOpenSdkDialogKeepsItHidden() {
        Activity game = authOk();
        login(game);
        // The exit dialog is left open, so the pause and resume that follow keep the float view
        // hidden.
        MixSDK.exit(game, null);
        idle();
        MixSDK.onPause(game);
        MixSDK.onResume(game);
        assertFalse(floatShown(game));
    }

    @Test
    public void withACollectSwitchOnPauseReportsPlayTimeAsAnEvent() throws Exception {
        // The switch is private and normally comes from the config file, so it is forced on by
        // reflection on the shared singleton; it stays on in this process unless init reads the
        // config again.
        Field kWaiCollect = CollectManager.class.getDeclaredField("kWaiCollect");
        kWaiCollect.setAccessible(true);
        kWaiCollect.set(CollectManager.getInstance(), true);
        Activity game = authOk();
        MixSDK.onResume(game);
        MixSDK.onPause(game);
        await(() -> server.requests.stream().anyMatch(r -> r.startsWith("event ") && r.contains("eventId=play_time")));
    }
}
