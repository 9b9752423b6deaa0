package com.android.steadywork.data.model.bean.punch

/** Submits the Wi-Fi networks where the user may punch. */
data class ConnectedWifiInfoReq(
    val wifiList: List<ConnectedWifiInfoBean>
)
