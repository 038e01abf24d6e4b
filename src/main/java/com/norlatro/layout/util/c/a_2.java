package com.norlatro.layout.util.c;

import java.util.Observable;

/**
 * onAppCreate初始化结果的通知（"success"/"fail"）
 */
public class a_2 extends Observable {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 eB() {
        return INSTANCE;
    }

    public void ae(String state) {
        setChanged();
        notifyObservers(state);
    }
}
