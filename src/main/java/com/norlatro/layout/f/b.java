package com.norlatro.layout.f;

import com.norlatro.layout.callback.AuthCallBack;
import com.norlatro.layout.callback.ExitCallBack;
import com.norlatro.layout.callback.LoginCallBack;
import com.norlatro.layout.callback.LogoutAccountCallBack;
import com.norlatro.layout.callback.PayCallBack;

/**
 * 游戏注册的回调
 */
public class b {
    private static final b INSTANCE = new b();
    private AuthCallBack authCallBack;
    private LoginCallBack loginCallBack;
    private LogoutAccountCallBack logoutAccountCallBack;
    private ExitCallBack exitCallBack;
    private PayCallBack payCallBack;

    public static b bp() {
        return INSTANCE;
    }

    public void a(AuthCallBack authCallBack) {
        this.authCallBack = authCallBack;
    }

    public void a(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public void a(LogoutAccountCallBack logoutAccountCallBack) {
        this.logoutAccountCallBack = logoutAccountCallBack;
    }

    public void a(ExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    public void a(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public AuthCallBack bq() {
        return authCallBack;
    }

    public LoginCallBack br() {
        return loginCallBack;
    }

    public LogoutAccountCallBack bs() {
        return logoutAccountCallBack;
    }

    public ExitCallBack bt() {
        return exitCallBack;
    }

    public PayCallBack bu() {
        return payCallBack;
    }
}
