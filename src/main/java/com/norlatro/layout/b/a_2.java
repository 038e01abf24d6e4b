package com.norlatro.layout.b;

import android.app.Activity;

/**
 * 激活上报
 */
public class a_2 {
    public a_2(Activity activity) {
    }

    public void r() {
        BaseHttp.post("active", null, null);
    }
}
