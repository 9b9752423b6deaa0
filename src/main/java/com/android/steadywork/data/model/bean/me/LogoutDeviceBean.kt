package com.android.steadywork.data.model.bean.me

/**
 * 下线设备
 */
data class LogoutDeviceBean(
     val deviceId: String,//设备id
     var deviceType: Int,//设备类型
)
