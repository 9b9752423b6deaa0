package com.android.steadywork.data.model.bean.resp

/**
 * 获取本地密码信息返回的数据
 */
data class OfflinePinPinHashResp(
    val pinHash: String? = null
)
