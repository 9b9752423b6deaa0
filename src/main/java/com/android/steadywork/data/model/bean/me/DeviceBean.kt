package com.android.steadywork.data.model.bean.me

import java.io.Serializable

/**
 * A device the user signed in on: its id, type, name (and the user's own name for it), model,
 * last sign-in time and state, and whether it is the device in hand ([me]).
 */
data class DeviceBean(
    var deviceId: String = "",
    var deviceType: Int = 0,
    var deviceName: String = "",
    var deviceNameRemark: String = "",
    var deviceModel: String = "",
    var loginDate: String = "",
    var loginState: Int = 0,
    var me: Boolean = false
) : Serializable
