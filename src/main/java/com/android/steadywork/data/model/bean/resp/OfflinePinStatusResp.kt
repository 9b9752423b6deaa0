/*
 * Local password feature status and hash; isOpened reads a null isEnabled as disabled.
 */
package com.android.steadywork.data.model.bean.resp

/**
 * 获取本地密码功能状态返回的数据
 */
data class OfflinePinStatusResp (
    val isEnabled: Boolean? = null,
    val pinHash: String? = null
) {
    fun isOpened(): Boolean {
        return isEnabled?:false
    }
}
