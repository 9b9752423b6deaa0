/*
 * Carries a user's scan-code invite status within a tenant, with every field defaulting to zero or
 * empty.
 */
package com.android.steadywork.data.model.bean.resp

data class CorpInviteBean(
    val tenantId: Int = 0, // 企业ID
    val userId: Int = 0, // 用户ID
    val inviteStatus: Int = 0, // 扫码邀请状态(1:超过当前企业人数上限,2:关闭扫码邀请)
    val creationDate: String = "" // 创建时间
)
