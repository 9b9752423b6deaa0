/*
 * Handles multi-device sync. When the SDK starts a conversation sync, every stored conversation is
 * loaded asynchronously, turned into a SyncConversation carrying pin, unread, mention, display
 * name, avatar and do-not-disturb data, and sent through SyncManager in batches. Incoming sync
 * messages are forwarded to eventViewModel.syncEvent for observers elsewhere in the app.
 */
package com.android.steadywork.ui.activity

import android.text.TextUtils
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.SyncManager
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.sync.SyncConversation
import com.im.imsdk.conversation.Conversation
import com.im.imsdk.greendao.ConversationDbController
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.message.SyncMessageBean
import com.im.imsdk.message.SyncMessageListener

/**
 * 多端同步消息监听
 */
class MainSyncMessageListener : SyncMessageListener {
    /**
     * 同步会话列表时，发送同步的会话列表的数据。
     */
    private fun syncConversation() {
        // Loads all conversations without blocking the caller; the rest of the work runs in the
        // callback once the list is ready.
        val conversationFuture = ConversationDbController.getInstance().searchAllAsync()
        conversationFuture.thenAcceptAsync { conversationList: List<Conversation> ->
            val syncConversationList: MutableList<SyncConversation> = ArrayList()
            for (conversation in conversationList) {
                // A fresh SyncConversation is built per conversation and only its relevant fields
                // are filled.
                val tempConversation = SyncConversation()
                tempConversation.groupId = conversation.groupID
                tempConversation.tenantId = conversation.tenantId
                tempConversation.isTop = conversation.isPinned
                tempConversation.unReadNum = conversation.unreadMessageCount.toInt()
                tempConversation.expressionReplyCount = conversation.expressionReplyCount
                val conversationAtInfoList = conversation.getConversationAtInfoList()
                // Each mention entry is checked: type 1 sets isHasAtSelf, type 2 sets isHasAtAll,
                // other types are ignored, and both flags can end up true.
                for (info in conversationAtInfoList) {
                    if (info.atType == 1) {
                        tempConversation.isHasAtSelf = true
                    } else if (info.atType == 2) {
                        tempConversation.isHasAtAll = true
                    }
                }
                // Without a last message the entry carries no message.
                if (conversation.lastMessage != null) {
                    val msgID = conversation.lastMessage.msgID
                    if (msgID.toLong() <= 1640966400000L) {
                        val syncMessage = MessageMapping.buildSyncMessage(conversation.lastMessage)
                        tempConversation.message = syncMessage
                    } else {
                        tempConversation.message = null
                    }
                } else {
                    tempConversation.message = null
                }
                // 群类型1和7按群组处理，其余按联系人处理
                if (conversation.groupType != 1 && conversation.groupType != 7) {
                    // For contact conversations the name is the user's alias when it is non-empty,
                    // else the nickname; imUserId and do-not-disturb come from the same lookup.
                    val syncUserBean: ContactUserBean? = appViewModel.getContactUserInfo(conversation)
                    if (syncUserBean != null) {
                        tempConversation.isNoDisturb = syncUserBean.isNoDisturb
                        if (!TextUtils.isEmpty(syncUserBean.userAlias)) {
                            tempConversation.name = syncUserBean.userAlias
                        } else {
                            tempConversation.name = syncUserBean.nickName
                        }
                        tempConversation.imUserId = syncUserBean.imUserId
                    }
                    // If no contact info is found, the conversation's own group name is used and
                    // the other contact fields keep their defaults.
                    if (syncUserBean == null) {
                        tempConversation.name = conversation.groupName
                    }
                } else {
                    val syncGroupInfo: SGroupInfoBean? = SGroupManager.getGroupInfo(
                        conversation.getGroupID(),
                        conversation.tenantId, 12
                    )
                    // If the group lookup returns null, name, avatar and do-not-disturb keep their
                    // defaults.
                    if (syncGroupInfo != null) {
                        tempConversation.name = syncGroupInfo.groupName
                        tempConversation.avatar = syncGroupInfo.groupAvatar
                        tempConversation.isNoDisturb = syncGroupInfo.isNoDisturb
                    }
                }
                syncConversationList.add(tempConversation)
                // Sends in batches of five: with 12 conversations, two batches of five go out
                // inside the loop.
                if (syncConversationList.size >= 5) {
                    SyncManager.syncConversation(syncConversationList)
                    syncConversationList.clear()
                }
            }
            // The leftover entries are sent here, e.g. the last 2 of 12; nothing is sent for an
            // empty list.
            if (!syncConversationList.isEmpty()) {
                SyncManager.syncConversation(syncConversationList)
            }
        }
    }

    /**
     * Triggered by the SDK when a conversation sync begins.
     */
    override fun beginSyncConversation() {
        syncConversation()
    }

    override fun onSyncMessageReceived(msg: SyncMessageBean) {
        // postValue can be called off the main thread; LiveData delivers on the main thread, and
        // if several values are posted before delivery only the last one reaches observers.
        eventViewModel.syncEvent.postValue(msg)
    }
}
