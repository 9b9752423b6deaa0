/*
 * Abstract callback base for connection and login events. Every method has an empty body, so a
 * subclass overrides only the events it needs.
 */
package com.im.imsdk.v1;

/**
 * SDK 连接与登录状态监听，按需重写
 */
public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onLoginAnother() {
    }

    public void onUserBanned() {
    }

    public void onApplicationBanned() {
    }

    /**
     * 从服务端取得各会话未读后的总未读数
     */
    public void onGetUnreadStatus(int unreadNumber) {
    }
}
