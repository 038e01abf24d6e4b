package com.norlatro.layout.util.c;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;

/**
 * 初始化结果的通知（"success"/"fail"），在UI线程上送达，排在正在读取状态的auth之后
 */
public class a_2 extends Observable {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 eB() {
        return INSTANCE;
    }

    public void ae(final String state) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setChanged();
                notifyObservers(state);
            }
        });
    }
}
