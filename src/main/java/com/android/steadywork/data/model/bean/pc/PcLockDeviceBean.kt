package com.android.steadywork.data.model.bean.pc

/** Locks the desktop client [deviceId]. */
data class PcLockDeviceBean(val deviceId: String)
