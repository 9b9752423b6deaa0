package com.android.steadywork.data.model.bean.req

/**
 * A punch from the phone: start or off work (ClockInType), where (coordinates and address), the
 * Wi-Fi it was made on, and whether the place was checked to be in range.
 */
data class ClockInByPhoneReq(
    val clockInType: Int,
    val longitude: Float,
    val latitude: Float,
    val address: String,
    val wifiSSID: String?,
    val bssid: String?,
    var limitStatus: Boolean = false
)
