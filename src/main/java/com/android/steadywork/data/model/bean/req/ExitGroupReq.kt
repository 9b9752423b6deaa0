package com.android.steadywork.data.model.bean.req

/**
 * @description 退出群聊
 */
data class ExitGroupReq(
    var groupId: String,
    var members: List<CreateGroupReq.MemberBean>,
    var isDissolveGroup: Boolean,//是否解散群聊
    var isKeepSession: Boolean//是否保留会话
)
