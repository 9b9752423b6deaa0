package com.android.steadywork.data.model.bean.me

/**
 * 已登录设备数量：
 */
data class LimitDeviceResp(
     val loginSource: Int,//登录设备类型
     val deviceNumber: Int,//同设备可登录数量
)
