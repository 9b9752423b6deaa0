package com.im.imsdk.socket;

/**
 * 注册在 BaseManager 上的 WebSocket 连接状态监听
 */
public interface ConnectListener extends ConnectCallback {
}
