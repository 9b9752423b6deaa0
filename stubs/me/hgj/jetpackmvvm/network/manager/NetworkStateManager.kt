// Stand-in for JetpackMvvm's me.hgj.jetpackmvvm.network.manager.NetworkStateManager: watches the
// default network from app start and sends each change between on line and off line to the
// screens, which hear it in onNetworkStateChanged.
package me.hgj.jetpackmvvm.network.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData
import me.hgj.jetpackmvvm.network.NetworkUtil

class NetworkStateManager private constructor() {

    val mNetworkStateCallback = EventLiveData<NetState>()

    private var online = true

    fun register(context: Context) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        online = NetworkUtil.isNetworkAvailable(context)
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = changed(true)

            override fun onLost(network: Network) = changed(false)
        })
    }

    @Synchronized
    private fun changed(isOnline: Boolean) {
        if (online == isOnline) return
        online = isOnline
        mNetworkStateCallback.postValue(NetState(isOnline))
    }

    companion object {
        val instance: NetworkStateManager by lazy { NetworkStateManager() }
    }
}
