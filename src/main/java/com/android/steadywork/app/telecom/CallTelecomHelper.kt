/*
 * Coordinates incoming calls between the app's call screen and Telecom. startIncomingCall saves
 * the call parameters, records the showing channel and launches GroupVoiceCallActivity. If
 * MANAGE_OWN_CALLS is granted, it also registers the self-managed PhoneAccount and reports the
 * call through addNewIncomingCall. CallConnectionService then hands back the created
 * CallConnection through attachConnection, which acceptIncomingCall activates. endIncomingCall
 * clears the shared state, disconnects the connection and broadcasts a finish action. The shared
 * fields are volatile singleton state, and the last writer wins.
 */
package com.android.steadywork.app.telecom

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telecom.DisconnectCause
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.util.Log

import androidx.core.content.ContextCompat

import com.android.steadywork.ui.activity.GroupVoiceCallActivity

/**
 * Telecom 来电协调：注册 PhoneAccount、通过 ConnectionService 上报来电，关联业务 UI。
 */
object CallTelecomHelper {
    private const val TAG = "CallTelecomHelper"

    /**
     * Combined with the service component in phoneAccountHandle, so registration and
     * addNewIncomingCall always use the same handle.
     */
    const val PHONE_ACCOUNT_ID = "steadywork_voip"

    /**
     * These keys are used both in the activity intent and in the nested Telecom extras, so
     * CallConnectionService reads the same names.
     */
    const val EXTRA_GROUP_ID = "extra_group_id"
    const val EXTRA_MY_IM_USER_ID = "extra_my_im_user_id"
    const val EXTRA_FROM_IM_USER_ID = "extra_from_im_user_id"
    const val EXTRA_SHOW_NAME = "extra_show_name"
    const val EXTRA_CONTENT = "extra_content"
    const val EXTRA_BUSINESS_ID = "extra_business_id"
    const val EXTRA_IS_GROUP = "extra_is_group"

    @Volatile
    var activeConnection: CallConnection? = null
        private set

    @Volatile
    private var pendingUiExtras: Bundle? = null

    @Volatile
    private var appContext: Context? = null

    /** 当前正在弹「来电」界面的频道 groupId；结束来电时清除 */
    @Volatile
    private var showingIncomingChannelId: String? = null

    /**
     * Example: "u42" gives sip:u42.
     */
    fun addressUri(fromImUserId: String): Uri =
        Uri.fromParts("sip", fromImUserId.ifEmpty { "unknown" }, null)

    fun phoneAccountHandle(context: Context): PhoneAccountHandle =
        PhoneAccountHandle(
            ComponentName(context, CallConnectionService::class.java),
            PHONE_ACCOUNT_ID
        )

    /** 注册自管理的 PhoneAccount */
    fun registerPhoneAccount(context: Context) {
        try {
            // Returns silently when the telecom service is unavailable, and any exception during
            // registration is logged and swallowed.
            val tm = context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager ?: return
            // The label is the app's name, and the sip scheme matches the addresses built by
            // addressUri.
            val account = PhoneAccount.builder(
                phoneAccountHandle(context),
                context.applicationInfo.loadLabel(context.packageManager).toString()
            )
                .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
                .setSupportedUriSchemes(listOf(PhoneAccount.SCHEME_SIP))
                .build()
            tm.registerPhoneAccount(account)
            Log.i(TAG, "PhoneAccount registered")
        } catch (e: Exception) {
            Log.e(TAG, "registerPhoneAccount failed", e)
        }
    }

    /**
     * 记录正在显示来电的频道 groupId，空值视为清除
     */
    @JvmStatic
    fun setShowingIncomingChannel(channelId: String?) {
        // An empty string is stored as null, so both "" and null clear the channel.
        showingIncomingChannelId = channelId?.takeIf { it.isNotEmpty() }
    }

    @JvmStatic
    fun clearShowingIncomingChannel() {
        showingIncomingChannelId = null
    }

    /**
     * 上报来电：保存界面参数并启动来电页，有 MANAGE_OWN_CALLS 权限时再通过 Telecom 上报。
     */
    fun startIncomingCall(
        context: Context,
        groupId: String,
        myImUserId: String,
        fromImUserId: String,
        showName: String,
        content: String,
        businessId: String,
        isGroup: Boolean
    ): Boolean {
        appContext = context.applicationContext
        val uiExtras = Bundle().apply {
            putString(EXTRA_GROUP_ID, groupId)
            putString(EXTRA_MY_IM_USER_ID, myImUserId)
            putString(EXTRA_FROM_IM_USER_ID, fromImUserId)
            putString(EXTRA_SHOW_NAME, showName)
            putString(EXTRA_CONTENT, content)
            putString(EXTRA_BUSINESS_ID, businessId)
            putBoolean(EXTRA_IS_GROUP, isGroup)
        }
        // Must be set before launchIncomingCallUi, which reads it.
        pendingUiExtras = uiExtras

        setShowingIncomingChannel(groupId)
        launchIncomingCallUi(context)

        // The call screen is already launched, so without the permission the method still returns
        // true.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.MANAGE_OWN_CALLS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.w(TAG, "MANAGE_OWN_CALLS not granted, skip Telecom")
            return true
        }
        // Every path returns true, including a Telecom failure, so the result does not tell
        // whether Telecom accepted the call.
        return try {
            // Registers again on each call so the account exists before addNewIncomingCall.
            registerPhoneAccount(context)
            val tm = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            val incomingExtras = Bundle().apply {
                putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandle(context))
                // A copy of the UI extras, nested under the key that CallConnectionService reads.
                putBundle(TelecomManager.EXTRA_INCOMING_CALL_EXTRAS, Bundle(pendingUiExtras))
            }
            tm.addNewIncomingCall(phoneAccountHandle(context), incomingExtras)
            Log.i(TAG, "addNewIncomingCall groupId=$groupId")
            true
        } catch (e: Exception) {
            Log.e(TAG, "startIncomingCall telecom failed", e)
            true
        }
    }

    @JvmStatic
    fun launchIncomingCallUi(context: Context? = null) {
        // Prefers the given context's application context, then the saved one, and returns if
        // neither exists or no extras are pending.
        val ctx = context?.applicationContext ?: appContext ?: return
        val extras = pendingUiExtras ?: return
        // 无论App是否在前台都启动 Activity：
        // - clearTop + singleTop 让重复来电复用栈中已有的 Activity
        try {
            val uiIntent = Intent(ctx, GroupVoiceCallActivity::class.java).apply {
                // NEW_TASK is required when starting from a non-activity context, and
                // NO_USER_ACTION suppresses the user-leave hint for the activity being covered.
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NO_USER_ACTION
                )
                putExtras(extras)
            }
            ctx.startActivity(uiIntent)
            Log.i(TAG, "launchIncomingCallUi")
        } catch (e: Exception) {
            Log.e(TAG, "launchIncomingCallUi failed", e)
        }
    }

    fun attachConnection(connection: CallConnection) {
        activeConnection = connection
    }

    @JvmStatic
    fun acceptIncomingCall() {
        try {
            // Does nothing when no connection has been attached yet.
            activeConnection?.setActive()
        } catch (e: Exception) {
            Log.e(TAG, "acceptIncomingCall failed", e)
        }
    }

    /**
     * 结束来电：清除引用 → setDisconnected & destroy Connection → 通知页面退出。
     */
    @JvmStatic
    fun endIncomingCall(context: Context? = null) {
        // Reading and nulling the reference first means a second call finds nothing to disconnect.
        val conn = activeConnection
        activeConnection = null
        pendingUiExtras = null
        clearShowingIncomingChannel()
        if (conn != null) {
            try {
                conn.setDisconnected(DisconnectCause(DisconnectCause.LOCAL))
                conn.destroy()
            } catch (e: Exception) {
                Log.e(TAG, "endIncomingCall disconnect failed", e)
            }
        }
        // The broadcast is limited to this package, and nothing is sent without a context.
        if (context != null) {
            try {
                val finishIntent = Intent("com.android.steadywork.action.FINISH_GROUP_VOICE_CALL").apply {
                    setPackage(context.packageName)
                }
                context.sendBroadcast(finishIntent)
            } catch (_: Exception) {}
        }
    }

    /**
     * Called by CallConnection after it ends, and it leaves pendingUiExtras and the showing
     * channel unchanged.
     */
    fun clearActiveConnection() {
        activeConnection = null
    }
}
