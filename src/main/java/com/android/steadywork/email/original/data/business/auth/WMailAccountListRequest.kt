package com.android.steadywork.email.original.data.business.auth

/**
 * WMail 多账号操作请求。
 */
data class WMailAccountListRequest(
    val userId: Long? = null,
    val tenantEmailId: Long? = null,
)
