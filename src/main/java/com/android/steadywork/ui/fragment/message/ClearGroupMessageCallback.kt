/*
 * Once the SDK reports that a group's messages were cleared, this drops the group's pending
 * conversation change for that tenant. It then republishes the current conversation if one exists
 * and posts the system message to the shared event view model.
 */
package com.android.steadywork.ui.fragment.message

import com.android.steadywork.app.eventViewModel
import com.im.imsdk.bean.message.SystemMessageBean
import com.im.imsdk.conversation.Conversation
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.v1.V2TIMCallback

class ClearGroupMessageCallback(
    private val cleanGroupId: String,
    private val cleanTenantId: Int,
    private val systemMessageBean: SystemMessageBean
) : V2TIMCallback {
    override fun onSuccess() {
        ConversationManager.getInstance()
            .delPendingChangedConversationList(cleanGroupId, cleanTenantId)
        val conversation: Conversation? =
            ConversationManager.getInstance().getConversation(cleanGroupId, cleanTenantId)
        // A missing conversation skips the refresh, but the clear event is still posted.
        if (null != conversation) {
            ConversationManager.getInstance().onConversationChanged(mutableListOf(conversation))
        }
        eventViewModel.groupMessageClear.postValue(systemMessageBean)
    }

    override fun onError(code: Int, desc: String?) {

    }
}
