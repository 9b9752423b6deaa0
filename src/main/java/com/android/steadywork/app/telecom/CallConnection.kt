/*
 * Represents one self-managed VoIP call in Telecom. It starts ringing and becomes active on
 * answer. On disconnect, reject or abort, it marks itself disconnected with the matching cause,
 * destroys itself and clears CallTelecomHelper's reference if that reference still points to it.
 * Showing the incoming-call screen is left to CallTelecomHelper.
 */
package com.android.steadywork.app.telecom

import android.telecom.Connection
import android.telecom.DisconnectCause
import android.util.Log

/**
 * 自管理的 VoIP Connection
 * setAudioModeIsVoip(true) 使Telecom框架知道这是VoIP呼叫
 */
class CallConnection : Connection() {
    init {
        connectionProperties = PROPERTY_SELF_MANAGED
        connectionCapabilities =
            CAPABILITY_MUTE or CAPABILITY_SUPPORT_HOLD
        audioModeIsVoip = true

        // Created in the ringing state, so the framework treats it as an incoming call until
        // onAnswer or a disconnect callback arrives.
        setRinging()
    }

    private fun clearAndDestroy(cause: Int) {
        try {
            setDisconnected(DisconnectCause(cause))
            destroy()
        } catch (e: Exception) {
            Log.e(TAG, "clearAndDestroy failed", e)
        }
        // 结束后清除Helper中的引用
        if (CallTelecomHelper.activeConnection === this) {
            CallTelecomHelper.clearActiveConnection()
        }
    }

    override fun onShowIncomingCallUi() {
        Log.i(TAG, "onShowIncomingCallUi")
        // No context is passed, so the helper uses its saved application context and pending
        // extras, and it does nothing if either is missing.
        CallTelecomHelper.launchIncomingCallUi()
    }

    override fun onAnswer() {
        Log.i(TAG, "onAnswer")
        setActive()
    }

    override fun onDisconnect() {
        Log.i(TAG, "onDisconnect")
        clearAndDestroy(DisconnectCause.LOCAL)
    }

    override fun onReject() {
        Log.i(TAG, "onReject")
        clearAndDestroy(DisconnectCause.REJECTED)
    }

    override fun onAbort() {
        Log.i(TAG, "onAbort")
        clearAndDestroy(DisconnectCause.CANCELED)
    }

    companion object {
        private const val TAG = "CallConnection"
    }
}
