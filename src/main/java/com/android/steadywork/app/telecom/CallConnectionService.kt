/*
 * Serves as Telecom's entry point for this app's self-managed calls. For an incoming request, it
 * reads the caller id and display name from the call extras and builds a CallConnection with a sip
 * address and that display name. It then registers the connection with CallTelecomHelper before
 * returning it. Outgoing requests always get a failed connection, and failed incoming requests are
 * only logged.
 */
package com.android.steadywork.app.telecom

import android.content.Context
import android.os.Bundle
import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.ConnectionService
import android.telecom.DisconnectCause
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.util.Log

import com.blankj.utilcode.util.LanguageUtils

/**
 * ConnectionService
 * 处理来电请求 → 创建 Connection 并交给 CallTelecomHelper
 * VoIP 场景没有真实的呼入号码，用虚拟的 sip URI 作为 address
 */
class CallConnectionService : ConnectionService() {
    public override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase))
    }

    override fun onCreateIncomingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ): Connection {
        Log.i(TAG, "onCreateIncomingConnection")
        // CallTelecomHelper nests its extras under EXTRA_INCOMING_CALL_EXTRAS, and the top-level
        // extras are read if that bundle is absent. A null request gives an empty bundle, so both
        // values end up as empty strings.
        val extras = request?.extras ?: Bundle()
        val callExtras = extras.getBundle(TelecomManager.EXTRA_INCOMING_CALL_EXTRAS)
            ?: extras

        val fromImUserId = callExtras.getString(CallTelecomHelper.EXTRA_FROM_IM_USER_ID).orEmpty()
        val showName = callExtras.getString(CallTelecomHelper.EXTRA_SHOW_NAME).orEmpty()

        val connection = CallConnection()
        // addressUri substitutes its own placeholder when the id is empty.
        val address = CallTelecomHelper.addressUri(fromImUserId)
        connection.setAddress(address, TelecomManager.PRESENTATION_ALLOWED)
        // The display name falls back to the user id: an empty showName with id "u42" shows "u42".
        connection.setCallerDisplayName(
            showName.ifEmpty { fromImUserId },
            TelecomManager.PRESENTATION_ALLOWED
        )
        connection.connectionProperties = Connection.PROPERTY_SELF_MANAGED
        // Stored before returning, so acceptIncomingCall and endIncomingCall can reach this
        // connection.
        CallTelecomHelper.attachConnection(connection)
        return connection
    }

    override fun onCreateIncomingConnectionFailed(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ) {
        Log.e(TAG, "onCreateIncomingConnectionFailed")
        super.onCreateIncomingConnectionFailed(connectionManagerPhoneAccount, request)
    }

    override fun onCreateOutgoingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle?,
        request: ConnectionRequest?
    ): Connection? {
        // 不支持框架发起的呼出，直接返回失败
        return Connection.createFailedConnection(DisconnectCause(DisconnectCause.ERROR))
    }

    companion object {
        private const val TAG = "CallConnectionService"
    }
}
