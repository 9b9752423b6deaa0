package com.android.steadywork.data.model.bean.me

/**
 * The user's devices: those signed in now and those signed out.
 */
data class DeviceListResp(
    val deviceLoginList: MutableList<DeviceBean> = mutableListOf(),
    val deviceLoginOutList: MutableList<DeviceBean> = mutableListOf()
)
