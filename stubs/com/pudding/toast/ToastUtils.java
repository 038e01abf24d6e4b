// Stand-in for the outside toolkit's toast helper (com.pudding.toast): shows a real Toast.
package com.pudding.toast;

import android.app.Application;
import android.widget.Toast;

import com.pudding.toast.style.ToastBlackStyle;

public class ToastUtils {
    private static Application application;

    public static void init(Application application, ToastBlackStyle style) {
        ToastUtils.application = application;
    }

    public static void show(CharSequence text) {
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }
}
