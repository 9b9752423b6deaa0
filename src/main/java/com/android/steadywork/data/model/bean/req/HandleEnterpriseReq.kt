package com.android.steadywork.data.model.bean.req

/**
 * @description 处理企业邀请
 */
data class HandleEnterpriseReq(
    var joinTenantId: Int = 0,
    var invitationId: Long = 0,
    var enterpriseRegisterChannel: Int = 0,
    var isJoin: Boolean = false
)
