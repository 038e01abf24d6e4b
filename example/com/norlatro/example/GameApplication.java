/*
 * Calls MixSDK.onAppCreate once when the process starts, before any of the game's activities
 * exist.
 */
package com.norlatro.example;

import android.app.Application;

import com.norlatro.layout.main.MixSDK;

/** The game's Application: starts the SDK. */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MixSDK.onAppCreate(this);
    }
}
