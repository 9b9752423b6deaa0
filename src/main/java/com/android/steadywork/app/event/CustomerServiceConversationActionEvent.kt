/*
 * Couples a ConversationInfo with one of four actions, READ, TOP, STAR or DELETE, which the enum
 * below declares.
 */
package com.android.steadywork.app.event

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo

data class CustomerServiceConversationActionEvent(
    val action: CustomerServiceConversationAction,
    val conversationInfo: ConversationInfo
)

/** What was done to a customer-service conversation. */
enum class CustomerServiceConversationAction { READ, TOP, STAR, DELETE }
