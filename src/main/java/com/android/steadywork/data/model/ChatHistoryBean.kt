/*
 * Mutable record of one chat history entry: who it is, its data size, and the conversation keys it
 * covers.
 */
package com.android.steadywork.data.model

data class ChatHistoryBean(
    var avatarUrl: String = "",
    var nickName: String = "",
    var chatDataSize: Long = 0L,
    var groupId: String = "",
    var myTenantId: Int = 0,
    var groupType: Int = 0,
    var chatPath: String = "",
    var conversationKeys: List<Pair<String, Int>> = emptyList(),
)
