package com.android.steadywork.data.model.bean.req

/**
 * 设置会话置顶请求参数
 */
data class SessionTopBean(
    val imGroupId: String,//IM群Id
    val tenantId: Int // 租户id
)
