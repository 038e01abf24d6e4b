/*
 * Fires the active request with only the common parameters, and its result is dropped.
 */
package com.norlatro.layout.b;

import android.app.Activity;

/**
 * 激活上报
 */
public class SubmitActiveInfoHttp {
    public SubmitActiveInfoHttp(Activity activity) {
    }

    public void submit() {
        BaseHttp.post("active", null, null);
    }
}
