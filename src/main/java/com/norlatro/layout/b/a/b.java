package com.norlatro.layout.b.a;

import android.content.Context;

import com.norlatro.layout.b.BaseHttp;
import com.norlatro.layout.b.al;
import com.norlatro.layout.bean.RoleInfo;
import com.norlatro.layout.callback.function.ActionCallBack;

import java.util.HashMap;

/**
 * 聚合渠道的角色上报
 */
public class b {
    public b(Context context) {
    }

    public void a(String userName, RoleInfo roleInfo, ActionCallBack callBack) {
        HashMap<String, String> params = al.params(roleInfo);
        params.put("userName", userName);
        BaseHttp.post("role", params, callBack);
    }
}
