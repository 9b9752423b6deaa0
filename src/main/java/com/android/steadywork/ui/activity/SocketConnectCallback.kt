/*
 * Listens for socket connection results; success and failure both lead to no action here.
 */
package com.android.steadywork.ui.activity

import com.im.imsdk.socket.ConnectListener

/**
 * Socket连接状态监听
 */
class SocketConnectCallback : ConnectListener {
    override fun onSocketConnectSuccess() {
    }

    override fun onSocketConnectFail() {
    }
}
