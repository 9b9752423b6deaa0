/*
 * An app-wide gate that covers the app with a PIN screen while the device is offline. Two shared
 * flags drive it. gateShowing is atomic and allows one gate launch at a time. It is claimed in
 * tryOpenGate and released by markOfflineVerified, releaseGateShowing, enterMainApp or a failed
 * launch. offlineSessionVerified records a successful verification for the current offline period
 * and is cleared when the network returns or the main app is entered. The flow runs
 * shouldIntercept, then gateTarget, then tryOpenGate, which starts the container activity with the
 * chosen fragment name.
 */
package com.android.steadywork.app.manger.offlinepin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.android.steadywork.app.receiver.ReliableNetworkMonitor
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.ui.activity.CloudFullScreenContainerActivity
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinForgotOfflineFragment
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinLockedFragment
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinSmsVerifyFragment
import com.android.steadywork.ui.fragment.offlinepin.OfflinePinVerifyFragment
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 离线态 PIN 校验 Gate（App 级，非 Activity 级）。
 *
 * 拦截条件：已登录、无网络、本地有可用离线 PIN，且已锁定或本次离线期间尚未校验。
 */
object OfflinePinGate {

    private val gateShowing = AtomicBoolean(false)

    /** 当前网络不可用期间已通过 PIN 校验，不重复打开 Gate。 */
    @Volatile
    private var offlineSessionVerified = false

    fun markOfflineVerified(context: Context) {
        // This counts as verified only while the device is still offline. If the network is
        // already back, the flag stays false, so the next offline period asks for the PIN again.
        offlineSessionVerified = !ReliableNetworkMonitor.isNetworkAvailable(context)
        gateShowing.set(false)
    }

    fun isOfflineSessionVerified(): Boolean = offlineSessionVerified

    /** 网络恢复：重置离线校验标记，需要时同步 PIN 状态；下次无网再弹输入。 */
    fun onNetworkAvailable(clearVerifiedSync: Boolean = false) {
        offlineSessionVerified = false
        if (clearVerifiedSync) {
            OfflinePinSyncManager.syncStatusOnAppOpen()
        }
    }

    fun releaseGateShowing() {
        gateShowing.set(false)
    }

    /**
     * 进入主界面，并清除 Gate 相关标记。
     */
    fun enterMainApp(context: Context) {
        offlineSessionVerified = false
        gateShowing.set(false)
        // NEW_TASK together with CLEAR_TASK discards the existing task, so MainActivity becomes
        // its new root.
        context.startActivity(
            Intent(context, MainActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        )
    }

    /**
     * Every condition must hold before the gate is considered. A lock then overrides the verified
     * flag: offline, with a usable PIN, locked and already verified still returns true.
     */
    fun shouldIntercept(context: Context): Boolean {
        if (!OfflinePinFeature.isSupported()) return false
        if (!CacheUtil.isLogin()) return false
        if (ReliableNetworkMonitor.isNetworkAvailable(context)) return false
        if (!OfflinePinLocalStore.hasUsableOfflinePin()) return false
        if (OfflinePinLocalStore.isLocked()) return true
        return !offlineSessionVerified
    }

    fun tryOpenGate(context: Context): Boolean {
        // The target is resolved before the flag is claimed, so a call that needs no gate never
        // blocks later ones.
        val fragmentName = resolveLaunchTarget(context) ?: return false
        // When two calls race, only the first to set the flag opens the gate; the other returns
        // false.
        if (!gateShowing.compareAndSet(false, true)) return false

        val intent = Intent(context, CloudFullScreenContainerActivity::class.java).apply {
            putExtra("fragment", fragmentName)
            if (context !is Activity) {
                // A context that is not an Activity needs NEW_TASK to start an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            // The flag is released on a failed launch so later attempts are not blocked forever.
            gateShowing.set(false)
            false
        }
    }

    fun resolveLaunchTarget(context: Context): String? {
        if (!shouldIntercept(context)) return null
        return gateTarget()
    }

    fun openForgotFlow(
        context: Context,
        resetDestination: Int,
        smsScene: Int = 1,
        fromFragmentStarter: (String, Bundle?) -> Unit,
    ) {
        // Online, the SMS verification screen opens; offline, the offline forgot screen opens.
        // Both receive the same scene and reset-destination extras.
        if (ReliableNetworkMonitor.isNetworkAvailable(context)) {
            fromFragmentStarter(
                OfflinePinSmsVerifyFragment::class.java.canonicalName!!,
                Bundle().apply {
                    putInt("offline_pin_sms_scene", smsScene)
                    putInt("offline_pin_reset_destination", resetDestination)
                }
            )
        } else {
            fromFragmentStarter(
                OfflinePinForgotOfflineFragment::class.java.canonicalName!!,
                Bundle().apply {
                    putInt("offline_pin_sms_scene", smsScene)
                    putInt("offline_pin_reset_destination", resetDestination)
                }
            )
        }
    }

    /**
     * The locked screen takes priority over PIN entry.
     */
    private fun gateTarget(): String =
        if (OfflinePinLocalStore.isLocked()) {
            OfflinePinLockedFragment::class.java.canonicalName!!
        } else {
            OfflinePinVerifyFragment::class.java.canonicalName!!
        }
}
