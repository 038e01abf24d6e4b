/*
 * Posts the role fields from SubmitRoleInfoToActiveHttp.params, plus the userName key, to the role
 * path.
 */
package com.norlatro.layout.b.a;

import android.content.Context;

import com.norlatro.layout.b.BaseHttp;
import com.norlatro.layout.b.SubmitRoleInfoToActiveHttp;
import com.norlatro.layout.bean.RoleInfo;
import com.norlatro.layout.callback.function.ActionCallBack;

import java.util.HashMap;

/**
 * 聚合渠道的角色上报
 */
public class SubmitRoleInfoHttp {
    public SubmitRoleInfoHttp(Context context) {
    }

    public void submit(String userName, RoleInfo roleInfo, ActionCallBack callBack) {
        HashMap<String, String> params = SubmitRoleInfoToActiveHttp.params(roleInfo);
        // Adding to the map is fine because params builds a new one on each call; a null userName
        // is left out of the body.
        params.put("userName", userName);
        BaseHttp.post("role", params, callBack);
    }
}
