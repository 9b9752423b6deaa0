/*
 * Tracks whether any network with internet capability is up and publishes changes to
 * appViewModel.networkConnectStatus. register seeds the state from the system and starts the
 * ConnectivityManager callback. The callback keeps a set of live networks and passes "is the set
 * non-empty" to refreshNetworkState. That method publishes only on transitions. When the
 * connection comes back, it also rejoins the Agora channel of a group voice call that is still
 * CALLING with myUid 0. Call unregister to stop the callbacks.
 */
package com.android.steadywork.app.receiver

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.support.AppLog
import app.support.MainThreadRunner
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.data.model.enums.CallStatusType
import me.hgj.jetpackmvvm.network.NetworkUtil

class NetworkChangeMonitor(context: Context) {

    private val tag = NetworkChangeMonitor::class.java.getSimpleName()
    private val launchContext: Context = context
    private val connectivityManager: ConnectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Networks reported available and not yet lost. Every access is synchronized on the set itself
     * because callbacks arrive off the main thread, and the set ignores duplicates from repeated
     * callbacks.
     */
    private val availableNetworks = linkedSetOf<Network>()

    /**
     * Last published state, read and written under the object lock in refreshNetworkState.
     */
    @Volatile
    var isSuccess = true

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // After an add the set is never empty, so this always reports connected.
            val hasAvailableNetwork = synchronized(availableNetworks) {
                availableNetworks.add(network)
                availableNetworks.isNotEmpty()
            }
            refreshNetworkState("onAvailable", hasAvailableNetwork)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities,
        ) {
            val hasAvailableNetwork = synchronized(availableNetworks) {
                availableNetworks.add(network)
                availableNetworks.isNotEmpty()
            }
            refreshNetworkState("onCapabilitiesChanged", hasAvailableNetwork)
        }

        override fun onLost(network: Network) {
            // Reports disconnected only when the last tracked network is lost. If wifi and
            // cellular are both tracked, losing cellular leaves wifi and publishes nothing.
            val hasAvailableNetwork = synchronized(availableNetworks) {
                availableNetworks.remove(network)
                availableNetworks.isNotEmpty()
            }
            refreshNetworkState("onLost", hasAvailableNetwork)
        }
    }

    /**
     * Edge-triggered: a true→true or false→false report only logs. Only a real change posts a new
     * value.
     */
    @Synchronized
    private fun refreshNetworkState(reason: String, connected: Boolean) {
        AppLog.i2(tag, "$reason available=$connected previous=$isSuccess")

        if (connected) {
            if (isSuccess) return
            isSuccess = true
            appViewModel.networkConnectStatus.postValue(true)
            // The rejoin check runs on the main thread, while the LiveData update above uses
            // postValue and works from any thread.
            MainThreadRunner.run {
                if (GroupVoiceCallManger.instance.callPhoneStatus == CallStatusType.CALLING.type && GroupVoiceCallManger.instance.myUid == 0) {
                    GroupVoiceCallManger.instance.joinAgora()
                }
            }
            return
        }
        if (!isSuccess) return
        isSuccess = false
        appViewModel.networkConnectStatus.postValue(false)
    }

    fun register() {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // Seeding isSuccess before registering means the first callback counts only if it differs
        // from the current state.
        isSuccess = NetworkUtil.isNetworkAvailable(launchContext)
        // Adds the already-active internet network to the set, so losing some other network later
        // does not wrongly empty the set.
        connectivityManager.activeNetwork?.let { activeNetwork ->
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            if (
                capabilities != null &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ) {
                synchronized(availableNetworks) {
                    availableNetworks.add(activeNetwork)
                }
            }
        }
        appViewModel.networkConnectStatus.postValue(isSuccess)
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    fun unregister() {
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (_: IllegalArgumentException) {
            AppLog.e2(tag, "Network callback already unregistered")
        }
    }
}
