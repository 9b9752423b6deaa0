/*
 * After the SDK returns a group's conversation, this applies the system message's new group avatar
 * in two places. It updates the cached group info when one exists for this group and tenant, and
 * it sets the conversation's face URL before refreshing the conversation list.
 */
package com.android.steadywork.ui.fragment.message

import com.android.steadywork.app.manger.SGroupManager
import com.im.imsdk.bean.message.SystemMessageBean
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.v1.V2TIMConversation
import com.im.imsdk.v1.V2TIMValueCallback

class GroupAvatarConversationCallback(
    private val groupId: String,
    private val myTenantId: Int,
    private val systemMessageBean: SystemMessageBean
) :
    V2TIMValueCallback<V2TIMConversation> {
    override fun onError(code: Int, desc: String) {
    }

    override fun onSuccess(timConversation: V2TIMConversation) {
        val sGroupInfo = SGroupManager.getGroupInfo(
            groupId,
            myTenantId,
            205
        )
        // With no cached group info, only the conversation's face URL is updated.
        if (sGroupInfo != null) {
            sGroupInfo.groupAvatar = systemMessageBean.extendValue.groupAvatar
            SGroupManager.savaSGroupInfo(sGroupInfo)
        }
        timConversation.conversation.groupFaceUrl =
            systemMessageBean.extendValue.groupAvatar
        // The refresh runs after the face URL is set, so the list receives the new avatar.
        ConversationManager.getInstance()
            .refreshConversationList(timConversation.conversation, false, 10)
    }
}
