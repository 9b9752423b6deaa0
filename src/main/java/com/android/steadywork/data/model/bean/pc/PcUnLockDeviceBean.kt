package com.android.steadywork.data.model.bean.pc

/** Unlocks the desktop clients [deviceIds]. */
data class PcUnLockDeviceBean(val deviceIds: MutableList<String>)
