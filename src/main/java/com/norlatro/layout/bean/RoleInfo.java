/*
 * Plain role fields; unset ones are null and are left out of requests.
 */
package com.norlatro.layout.bean;

/**
 * 游戏角色信息，由游戏填写
 */
public class RoleInfo {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
}
