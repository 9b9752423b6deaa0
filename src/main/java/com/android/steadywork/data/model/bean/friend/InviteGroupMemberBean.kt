package com.android.steadywork.data.model.bean.friend

/** A page of group join requests. */
data class InviteGroupMemberBean(
    var list: List<InviteInfoBean> = emptyList(),
    var count: Int = 0
)
