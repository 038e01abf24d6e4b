/*
 * A shared Observable that broadcasts the init state string to registered observers.
 */
package com.norlatro.layout.util.c;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;

/**
 * 初始化结果的通知（"success"/"fail"），在UI线程上送达，排在正在读取状态的auth之后
 */
public class InitStateObservable extends Observable {
    private static final InitStateObservable INSTANCE = new InitStateObservable();

    public static InitStateObservable getInstance() {
        return INSTANCE;
    }

    public void notifyState(final String state) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // java.util.Observable skips notification unless setChanged ran first, and the
                // flag is cleared after observers are told, so each state needs its own call.
                setChanged();
                notifyObservers(state);
            }
        });
    }
}
