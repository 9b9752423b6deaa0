package com.android.steadywork.data.model.bean.login

/**
 * 二维码登录相关数据
 */
data class QrCodeLoginBean(
    var needLogout: Boolean = false,
    var clientId: String = "",
    var oldDeviceName: String = "",
    var oldDeviceId: String = "",
)
