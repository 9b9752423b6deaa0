/*
 * Handles HMS push callbacks. Each incoming message's data is logged and passed to
 * NotificationCallManager to build the call notification UI. A refreshed token is stored in
 * App.pushId and, when BaseManager reports login status 1, sent to it again through
 * setNotification.
 */
package com.android.steadywork.app.service

import com.android.steadywork.app.App
import com.android.steadywork.app.manger.NotificationCallManager
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.im.imsdk.manger.BaseManager

import app.support.AppLog

class MyHmsMessageService : HmsMessageService() {
    /**
     * 收到推送消息的处理
     */
    override fun onMessageReceived(message: RemoteMessage) {
        AppLog.d2("MyHmsMessageService", "onMessageReceived：" + message.data)
        NotificationCallManager.setCallNotificationUI(App.instance, message, null)
    }


    /**
     * 华为推送Token更新
     */
    override fun onNewToken(s: String?) {
        AppLog.d2("MyHmsMessageService", "onNewToken：" + s + "   " + Thread.currentThread().name)
        if (s != null) {
            App.pushId = s
            if (BaseManager.getInstance().loginStatus == 1) {
                BaseManager.getInstance().setNotification("", App.pushId, "", "", "", "")
            }
        }
    }
}
