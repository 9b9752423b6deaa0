/*
 * Wraps the OneSignal push SDK for the app. init silences SDK logging and starts the SDK. It then
 * adds a one-shot observer that reports App.pushId to BaseManager once the device subscribes,
 * provided the user is logged in. After that it sets the app ID, clears old notifications, pauses
 * in-app messages, turns off location sharing and sets the language from the context locale. Most
 * other methods pass straight through to OneSignal. submitPushId uses the isSubmitPushId flag and
 * a main-thread handler to retry every 10 seconds until a user ID and a login token both exist.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.android.steadywork.app.App
import com.android.steadywork.app.config.AppConfig
import com.google.gson.JsonObject
import com.im.imsdk.manger.BaseManager
import com.onesignal.OSSubscriptionObserver
import com.onesignal.OSSubscriptionStateChanges
import com.onesignal.OneSignal

import app.support.AppLog
import com.blankj.utilcode.util.LanguageUtils

import java.util.Locale
import java.util.UUID

import org.json.JSONObject

object OneSignalManager {
    private const val TAG = "OneSignalManager"
    private val mMainHandler = Handler(Looper.getMainLooper())
    /**
     * Gate for submitPushId: it is cleared on entry and set back to true only by the delayed
     * retry. After an attempt that does not schedule a retry, later calls do nothing.
     */
    private var isSubmitPushId = true

    fun init(context: Context) {
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.NONE, OneSignal.LOG_LEVEL.NONE)
        OneSignal.initWithContext(context)
        // The observer is added before setAppId, so it is already listening when the SDK first
        // reports its subscription state.
        OneSignal.addSubscriptionObserver(object : OSSubscriptionObserver {
            override fun onOSSubscriptionChanged(stateChanges: OSSubscriptionStateChanges) {
                if (stateChanges.getTo().isSubscribed()) {
                    val userId = stateChanges.getTo().getUserId()
                    Log.d("OneSignal", "注册成功！拿到 OneSignal userId: $userId")
                    if (BaseManager.getInstance().loginStatus == 1) {
                        BaseManager.getInstance().setNotification(App.pushId, "", "", "", "", "")
                    }
                    // Removes itself after the first subscribed state, so later subscription
                    // changes do not call setNotification again.
                    OneSignal.removeSubscriptionObserver(this)
                }
            }
        })

        OneSignal.setAppId(AppConfig.ONESIGNAL_APP_ID)
        OneSignal.clearOneSignalNotifications()
        OneSignal.pauseInAppMessages(true)
        OneSignal.setLocationShared(false)


        // Locale equality is exact. For example, en_US is not equal to Locale.ENGLISH ("en"), so
        // it falls through to zh-Hans, as does any other unmatched locale.
        val curentLocale = LanguageUtils.getContextLanguage(context)
        if (curentLocale == Locale.ENGLISH) {
            setLanguage("en")
        } else if (curentLocale == Locale.TRADITIONAL_CHINESE) {
            setLanguage("zh-Hant")
        } else if (curentLocale == Locale.SIMPLIFIED_CHINESE) {
            setLanguage("zh-Hans")
        } else {
            setLanguage("zh-Hans")
        }
        getUserId()

    }

    fun setLanguage(language: String) {
        OneSignal.setLanguage(language)
    }


    /**
     * A null externalId throws a NullPointerException here. Both callbacks are empty, so success
     * and failure are ignored.
     */
    fun setExternalUserId(externalId: String?) {
        OneSignal.setExternalUserId(
            externalId!!,
            object : OneSignal.OSExternalUserIdUpdateCompletionHandler {
                override fun onSuccess(results: JSONObject) {
                }

                override fun onFailure(error: OneSignal.ExternalIdError) {}
            })
    }

    fun removeExternalUserId() {
        OneSignal.removeExternalUserId()
    }

    /**
     * Returns an empty string when the device state is null, when it has no user ID, or when the
     * SDK throws. Callers check for this with isEmpty().
     */
    fun getUserId(): String {
        try {
            val deviceState = OneSignal.getDeviceState()
            return deviceState?.userId ?: ""
        } catch (e: Exception) {
        }
        return ""
    }

    fun setNotificationOpenedHandler(handler: OneSignal.OSNotificationOpenedHandler?) {
        OneSignal.setNotificationOpenedHandler(handler)
    }

    fun setNotificationWillShowInForegroundHandler(handler: OneSignal.OSNotificationWillShowInForegroundHandler?) {
        OneSignal.setNotificationWillShowInForegroundHandler(handler)
    }

    fun clearOneSignalNotifications() {
        OneSignal.clearOneSignalNotifications()
    }


    fun disablePush(unsubscribe: Boolean) {
        OneSignal.disablePush(unsubscribe)
    }


    fun submitPushId() {
        if (isSubmitPushId) {
            isSubmitPushId = false
            val userId = getUserId()
            AppLog.i(TAG, "获取到的userId:$userId")
            var userUUID = UUID.randomUUID().toString()
            var pushid = JsonObject().apply {
                addProperty("uuidPush", userUUID)
                addProperty("RegistrationId", userId)
            }
            // 未登录时 10 秒后重试
            if (userId.isEmpty() || App.appViewModelInstance.token == null) {
                submitPushIdAgain()
            }
        }
    }

    private fun submitPushIdAgain() {
        // 10 * 1000 gives 10000 ms on the main looper. Setting the flag back to true first lets
        // the nested submitPushId pass its gate.
        mMainHandler.postDelayed({
            isSubmitPushId = true
            submitPushId()
        }, 10 * 1000)
    }

}
