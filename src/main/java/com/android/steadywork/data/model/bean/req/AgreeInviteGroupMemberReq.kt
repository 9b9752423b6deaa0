package com.android.steadywork.data.model.bean.req

/** Agrees to or declines a group join request. */
data class AgreeInviteGroupMemberReq(val groupNo: String)
