package com.android.steadywork.data.model.bean.sync

import com.im.imsdk.bean.message.SyncMessage

/**
 * A conversation as the phone tells the user's other devices about it: which one, its name and
 * avatar (for 1:1 chats the contact's), its state (pinned, muted, unread, @-mentions, emoji
 * replies) and its last message.
 */
class SyncConversation {
    var groupId: String = ""
    var tenantId: Int = 0
    var imUserId: String = ""
    var name: String = ""
    var avatar: String = ""
    var isTop: Boolean = false
    var isNoDisturb: Boolean = false
    var unReadNum: Int = 0
    var expressionReplyCount: Int = 0
    var isHasAtSelf: Boolean = false
    var isHasAtAll: Boolean = false
    var message: SyncMessage? = null
}
