package com.android.steadywork.data.model.bean.punch

/** A Wi-Fi network offered as a punch place: its name, access point address, and whether picked. */
data class ConnectedWifiInfoBean(
    var name: String = "",
    var bssid: String? = null,
    var selected: Boolean? = false
)
