/*
 * Pairs a mute-all flag and an integer member status with members reused from
 * AddGroupManagerReq.ManagerBean.
 */
package com.android.steadywork.data.model.bean.req

data class SetGroupMemberMuteStatesReq(
    val muteAll: Boolean,
    val memberStatus:Int,
    val setGroupMembers: List<AddGroupManagerReq.ManagerBean>
)
