// Stand-in for JetpackMvvm's me.hgj.jetpackmvvm.network.manager.NetState: whether the device is on line.
package me.hgj.jetpackmvvm.network.manager

data class NetState(val isSuccess: Boolean = true)
