package com.android.steadywork.app.util

import android.content.Context
import com.im.imsdk.v1.V2TIMCallback
import com.im.imsdk.v1.V2TIMManager
import com.im.imsdk.v1.V2TIMSDKConfig
import com.im.imsdk.v1.V2TIMSDKListener

/**
 * Start, login and logout of the IM engine (the imsdk part) for the chat screens.
 */
object TUIUtils {

    /** Starts the engine with the app id from the config; [listener] hears its connection state. */
    @JvmStatic
    fun init(context: Context, sdkAppId: String, config: V2TIMSDKConfig, listener: V2TIMSDKListener) {
        V2TIMManager.getInstance().initSDK(context, sdkAppId, config, listener)
    }

    /** Signs [userId] in to the IM server of [countryCode]; the push id lets it reach the device. */
    @JvmStatic
    fun login(
        userId: String,
        countryCode: String,
        appId: String,
        secretKey: String,
        pushId: String,
        pushType: Int,
        callback: V2TIMCallback
    ) {
        V2TIMManager.getInstance().login(userId, countryCode, appId, secretKey, pushId, pushType, callback)
    }

    @JvmStatic
    fun logout(callback: V2TIMCallback) {
        V2TIMManager.getInstance().logout(callback)
    }
}
