package com.android.steadywork.data.model.bean.req

/**
 * @description 加入群聊
 */
class JoinGroupReq(
    var groupId: String?,
    var groupTenantId: Int,
    var members: MutableList<CreateTenantGroupReq.MemberBean>?,
    var applyReason: String? = "",
    var incidentalMessageIds: MutableList<Long>? = null
)
