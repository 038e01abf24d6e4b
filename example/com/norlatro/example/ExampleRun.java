/*
 * Drives the example game end to end under Robolectric. It starts a local SdkServer and points
 * BaseHttp at it, then launches GameActivity and pumps the main looper. Each round presses the
 * positive button of any dialog that is showing and answers the first permission request by
 * pausing and resuming the activity. It stops when the activity finishes or after a thousand
 * rounds.
 */
package com.norlatro.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;

import com.norlatro.layout.b.BaseHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import sdkserver.SdkServer;

/** Runs the example game under Robolectric against the server stand-in; the player agrees to every dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ExampleRun {
    @Test
    public void play() throws Exception {
        SdkServer server = new SdkServer("1001", "example-key");
        // Every SDK request builds its URL from this static field, so it must be set before the
        // activity starts.
        BaseHttp.SERVER_URL = server.url();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        boolean permissionAnswered = false;
        // Each round sleeps 10 ms, so a stalled flow ends after a thousand rounds, roughly ten
        // seconds of sleeping.
        for (int i = 0; i < 1000 && !game.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The latest dialog may already be dismissed, so only one that is still showing is
            // clicked.
            if (dialog != null && dialog.isShowing()) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            } else if (!permissionAnswered && shadowOf(game.get()).getLastRequestedPermission() != null) {
                permissionAnswered = true;
                // Only the first request is answered; pause and resume run onResume again, where
                // GameActivity calls MixSDK.onResume.
                game.pause().resume();
            }
            // Request results come from worker threads that post to the main looper, so each round
            // waits briefly before idling again.
            Thread.sleep(10);
        }
        GameActivity.print(game.get().isFinishing() ? "finished" : "did not finish");
        server.stop();
    }
}
