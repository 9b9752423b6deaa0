/*
 * Holds the old and new PIN strings for an offline PIN change.
 */
package com.android.steadywork.data.model.bean.req

data class OfflinePinModifyReq(
    val oldPin: String, //旧密码
    val newPin: String, //新密码
)
