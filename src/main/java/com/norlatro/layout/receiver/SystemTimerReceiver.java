/*
 * Gives a static way to unregister the stored receiver instance from a context.
 */
package com.norlatro.layout.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 系统时间广播；由计时功能注册，本SDK中没有注册它的地方，unregisterReceiver只注销已注册的实例
 */
public class SystemTimerReceiver extends BroadcastReceiver {
    private static SystemTimerReceiver instance;

    public static void unregisterReceiver(Context context) {
        if (instance != null) {
            context.unregisterReceiver(instance);
            // Clearing the slot makes a second call a no-op instead of unregistering the same
            // receiver twice, which Android rejects with IllegalArgumentException.
            instance = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
