/*
 * Holds a user name and token that never change after construction. The second constructor makes a
 * separate object with the same two values, which SessionManager passes to the login callback.
 */
package com.norlatro.layout.bean;

public class UserInfo {
    private final String userName;
    private final String token;

    public UserInfo(String userName, String token) {
        this.userName = userName;
        this.token = token;
    }

    /**
     * 拷贝，交给游戏的是副本
     */
    public UserInfo(UserInfo userInfo, boolean unused) {
        this(userInfo.userName, userInfo.token);
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
