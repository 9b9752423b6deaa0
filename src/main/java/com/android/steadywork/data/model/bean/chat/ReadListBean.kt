package com.android.steadywork.data.model.bean.chat

/** A group member in a message's read or unread list (isRead: which of the two). */
data class ReadListBean(
    var imUserId: String? = null,
    var nickName: String? = null,
    var userAlias: String? = null,
    var avatar: String? = null,
    var isRead: Boolean = false
)
