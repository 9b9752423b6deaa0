/*
 * Wraps the OneSignal push setup behind one object, with nearly every call passing straight
 * through to OneSignalManager. setOneSignalManager installs both notification handlers, clears old
 * notifications and submits the push id. Opened notifications become PushBean objects that are
 * stored on App and posted on the default EventBus for subscribers. Disabling push also clears
 * notifications and removes the external user id.
 */
package com.android.steadywork.app.push

import android.content.Context
import android.text.TextUtils
import com.android.steadywork.app.App
import com.android.steadywork.app.util.OneSignalManager
import com.im.imsdk.push.PushBean
import com.onesignal.OneSignal
import com.android.steadywork.app.util.JsonUtil
import org.greenrobot.eventbus.EventBus

object PushUtil {
    fun init(context: Context) {
        // Records which push type is in use on App before the manager starts.
        App.pushType = 1
        OneSignalManager.init(context)
    }

    fun unInit() {
        setPushEnabled(false)
        removeExternalUserId()
    }

    fun clear() {
        OneSignalManager.clearOneSignalNotifications()
    }

    fun setAuth(context: Context, isAuth: Boolean) {

    }

    fun setLanguage(language: String) {
        OneSignalManager.setLanguage(language)
    }

    fun setNotificationOpenedHandler(notificationOpenedHandler: OneSignal.OSNotificationOpenedHandler?) {
        OneSignalManager.setNotificationOpenedHandler(notificationOpenedHandler)
    }

    fun clearNotificationOpenedHandler() {
        OneSignalManager.setNotificationOpenedHandler(null)
    }

    fun setNotificationWillShowInForegroundHandler(notificationWillShowInForegroundHandler: OneSignal.OSNotificationWillShowInForegroundHandler?) {
        OneSignalManager.setNotificationWillShowInForegroundHandler(
            notificationWillShowInForegroundHandler
        )
    }

    fun clearNotificationWillShowInForegroundHandler() {
        OneSignalManager.setNotificationWillShowInForegroundHandler(null)
    }

    fun submitPushId() {
        OneSignalManager.submitPushId()
    }

    fun getPushId(context: Context): String {
        return OneSignalManager.getUserId()
    }

    /**
     * Replaces any handlers set earlier through setNotificationOpenedHandler or
     * setNotificationWillShowInForegroundHandler.
     */
    fun setOneSignalManager() {
        OneSignalManager.setNotificationOpenedHandler { result ->
            val data = result.notification.additionalData.toString()

            // Only a non-empty additionalData string is parsed, so a tap without a payload changes
            // neither App.openedPushBean nor the bus.
            if (!TextUtils.isEmpty(data)) {
                val pushBean = JsonUtil.fromJson(data, PushBean::class.java)
                App.openedPushBean = pushBean
                EventBus.getDefault().post(pushBean)
            }
        }
        // In the OneSignal API, completing the foreground event with null keeps the notification
        // from being displayed while the app is in front.
        OneSignalManager.setNotificationWillShowInForegroundHandler { notificationReceivedEvent -> notificationReceivedEvent.complete(null) }
        OneSignalManager.clearOneSignalNotifications()
        OneSignalManager.submitPushId()
    }

    fun setPushEnabled(enabled: Boolean) {
        // Inverts the flag, because OneSignalManager takes a disable switch rather than an enable
        // switch.
        OneSignalManager.disablePush(!enabled)
        if (!enabled) {
            clear()
            OneSignalManager.removeExternalUserId()
        }
    }

    fun setExternalUserId(externalUserId: String) {
        OneSignalManager.setExternalUserId(externalUserId)
    }

    fun removeExternalUserId() {
        OneSignalManager.removeExternalUserId()
    }
}
