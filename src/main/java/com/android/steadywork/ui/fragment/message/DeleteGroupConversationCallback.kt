/*
 * Once the SDK reports the group conversation deleted, this asks the owning MessageFragment to
 * remove it locally. It combines the group ID and IM user of one conversation with the tenant of
 * the other.
 */
package com.android.steadywork.ui.fragment.message

import com.im.imsdk.conversation.Conversation
import com.im.imsdk.v1.V2TIMCallback

class DeleteGroupConversationCallback(
    private val fragment: MessageFragment,
    private val conversation: Conversation,
    private val targetConversation: Conversation
) : V2TIMCallback {
    override fun onSuccess() {
        fragment.delGroupConversation(
            conversation.groupID,
            conversation.myImUserId,
            targetConversation.tenantId,
            true
        )
    }

    override fun onError(code: Int, desc: String?) {

    }
}
