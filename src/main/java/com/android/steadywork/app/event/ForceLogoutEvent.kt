package com.android.steadywork.app.event

import com.android.steadywork.data.model.enums.ForceLogoutType

/**
 * 描述: 强制退出登录事件
 */
data class ForceLogoutEvent(
    val type: ForceLogoutType,
    var tenantId: Int? = null,
    var enterpriseName: String? = null,
)
