/*
 * Registered through MixSDK.registerLogoutCallBack; GameActivity prints the login state inside it.
 */
package com.norlatro.layout.callback;

public interface LogoutAccountCallBack {
    void onLogout();
}
