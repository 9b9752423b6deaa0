package com.android.steadywork.data.model.bean.pc

/**
 * A desktop client signed in with the user's account: which device, its name, model and system,
 * and whether the phone locked it.
 */
data class PcInfoBean(
    var deviceId: String = "",
    var deviceName: String = "",
    var model: String = "",
    var osType: Int = 0,
    var isLock: Boolean = false
)
