/*
 * Tells the game whether MixSDK.auth succeeded; GameActivity starts login from onAuthSuccess.
 */
package com.norlatro.layout.callback;

public interface AuthCallBack {
    void onAuthSuccess();

    void onAuthFailed();
}
