/*
 * Checks what MixSDK's query methods return: the clock, the version strings, two flags for each
 * channel type, and which context getContext gives as activities are passed in and finished.
 */
package com.norlatro.layout.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.norlatro.layout.constant.SDKConstants;
import com.pudding.resloader.ProxyContextImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

public class QueryTest extends SdkTestBase {
    @Test
    public void queriesAnswerFromTheSdkState() {
        assertEquals(System.currentTimeMillis(), MixSDK.getNewTime());
        assertEquals("4.0", MixSDK.getSDKVersion());
        assertEquals("1", MixSDK.getFixSDKVersion());
        StringBuilder jhUrl = new StringBuilder(), jhState = new StringBuilder();
        // Sets JH_CHANNEL_TYPE to each value from 0 to 11 and records each flag as a digit, so
        // character n of each string is channel n. For example, "010111111111" expects isV2JHUrl
        // to be false only for channels 0 and 2, and "000010000100" expects isV2JHState to be true
        // only for 4 and 9.
        for (SDKConstants.JH_CHANNEL_TYPE = 0; SDKConstants.JH_CHANNEL_TYPE <= 11; SDKConstants.JH_CHANNEL_TYPE++) {
            jhUrl.append(MixSDK.isV2JHUrl() ? 1 : 0);
            jhState.append(MixSDK.isV2JHState() ? 1 : 0);
        }
        assertEquals("010111111111", jhUrl.toString());
        assertEquals("000010000100", jhState.toString());
        // A ProxyContextImpl is expected to be unwrapped to its base context, and a plain context
        // is expected back unchanged.
        assertSame(app, MixSDK.getViewContext(new ProxyContextImpl(app)));
        assertSame(app, MixSDK.getViewContext(app));

        Activity authActivity = auth(dataMap("good-key"));
        // getContext is expected to follow the activity most recently passed to auth, exit or
        // login.
        assertSame(authActivity, MixSDK.getContext());
        Activity exitActivity = Robolectric.buildActivity(Activity.class).setup().get();
        MixSDK.exit(exitActivity, null);
        assertSame(exitActivity, MixSDK.getContext());
        Activity loginActivity = Robolectric.buildActivity(Activity.class).setup().get();
        MixSDK.login(loginActivity, null);
        assertSame(loginActivity, MixSDK.getContext());
        // After a login with a null activity, and once the other two activities have finished,
        // getContext is expected to fall back to the application.
        MixSDK.login(null, null);
        exitActivity.finish();
        authActivity.finish();
        assertSame(app, MixSDK.getContext());
    }
}
