/*
 * WebSocket connection callback with two outcomes, success or failure, and no error detail passed
 * along.
 */
package com.im.imsdk.socket;

/**
 * WebSocket 连接结果回调
 */
public interface ConnectCallback {
    void onSocketConnectSuccess();

    void onSocketConnectFail();
}
