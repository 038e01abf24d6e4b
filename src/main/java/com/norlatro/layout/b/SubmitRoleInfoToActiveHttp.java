/*
 * Posts a game role to the stats/role path; params also builds the same role fields for
 * SubmitRoleInfoHttp.
 */
package com.norlatro.layout.b;

import android.content.Context;

import com.norlatro.layout.bean.RoleInfo;
import com.norlatro.layout.callback.function.ActionCallBack;

import java.util.HashMap;

/**
 * 角色上报到统计
 */
public class SubmitRoleInfoToActiveHttp {
    public SubmitRoleInfoToActiveHttp(Context context) {
    }

    /**
     * Builds a new mutable map on every call, so callers may add keys; unset role fields stay null
     * and are left out of the body.
     */
    public static HashMap<String, String> params(RoleInfo roleInfo) {
        return BaseHttp.params("serverId", roleInfo.serverId, "serverName", roleInfo.serverName, "roleId", roleInfo.roleId,
                "roleName", roleInfo.roleName, "roleLevel", roleInfo.roleLevel);
    }

    public void submit(ActionCallBack callBack, RoleInfo roleInfo) {
        BaseHttp.post("stats/role", params(roleInfo), callBack);
    }
}
