package com.android.steadywork.data.model.bean.chat

/** Tells a group's open chat that a member's name or avatar changed (isSelf: the user's own). */
data class RefreshChatListUserNameBean(
    val groupId: String,
    val imUserId: String,
    val isSelf: Boolean
)
