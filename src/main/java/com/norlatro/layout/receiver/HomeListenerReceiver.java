/*
 * Hides the float view when a broadcast arrives whose reason extra is homekey; other reasons are
 * ignored.
 */
package com.norlatro.layout.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlatro.layout.f.FloatViewManager;

/**
 * Home键：隐藏悬浮窗
 */
public class HomeListenerReceiver extends BroadcastReceiver {
    private static HomeListenerReceiver instance;

    /**
     * Each call creates a new receiver and makes it the one getInstance returns; getInstance is
     * null before the first call.
     */
    public static HomeListenerReceiver newInstance() {
        instance = new HomeListenerReceiver();
        return instance;
    }

    public static HomeListenerReceiver getInstance() {
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("homekey".equals(intent.getStringExtra("reason"))) {
            FloatViewManager.getInstance().hide();
        }
    }
}
