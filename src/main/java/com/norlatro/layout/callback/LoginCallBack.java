/*
 * Receives the logged-in user; SessionManager passes a copy, not its stored session object.
 */
package com.norlatro.layout.callback;

import com.norlatro.layout.bean.UserInfo;

public interface LoginCallBack {
    void onLoginSuccess(UserInfo userInfo);
}
