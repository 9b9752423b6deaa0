package com.android.steadywork.data.model.bean.pc

/** Signs the desktop clients [deviceIds] out; an empty list signs all of them out. */
data class PcLoginOutDeviceBean(val deviceIds: MutableList<String>)
