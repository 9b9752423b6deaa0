/*
 * Process-wide singleton holding the logged-in user's id and token.
 */
package com.im.imsdk.common;

/**
 * 当前登录的 IM 用户与令牌
 */
public class MyUserInfo {
    private static final MyUserInfo instance = new MyUserInfo();
    private String token = "";
    private String userId = "";

    public static MyUserInfo getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        // Null is stored as the empty string, and both fields start empty, so the getters never
        // return null.
        this.token = token == null ? "" : token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }
}
