/*
 * Prepares a local conversation for one forward target before the actual send runs. forward
 * handles a group target by checking its status, and a person target by resolving the contact and
 * looking for a group tied to them; failing that, it asks ContactUtils for the single chat
 * asynchronously, and ForwardSingleChatCallback receives the answer. forwardListener runs either
 * directly when a conversation already exists or as the completion passed to
 * ConversationManager.createConversation, so callers put the send inside that listener. Most
 * failed lookups end in a send-failure toast instead of the listener.
 */
package com.android.steadywork.app.manger

import androidx.fragment.app.FragmentActivity
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.dismissLoadingExt
import com.android.steadywork.app.ext.showLoadingExt
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.data.model.bean.chat.ForwardUserBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.entitys.GroupInfoBean
import com.im.imsdk.group.GroupKey
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuicontact.util.ContactUtils
import kotlin.jvm.JvmStatic

/**
 * Has no instance members; callers use the companion's forward and type list directly.
 */
class ForwardManager {

    companion object {

        //只能转发到单聊的消息类型
        @JvmStatic
        val onlyC2CMessageTypeList: List<Int> = listOf(
            50,
            51,
            52,
            55,
            56,
            54,
            59,
            65,
            63
        )

        /**
         * Branches on bean.isGroup, and the group branch always returns on its own. Person targets
         * go through the contact lookup, the self check, a group lookup with 3 as the last
         * argument, and finally the asynchronous single-chat lookup. showLoading only affects that
         * last step: the loading dialog opens here and the callback closes it. forwardListener may
         * run synchronously, later from a create callback, or not at all.
         */
        fun forward(
            activity: FragmentActivity,
            bean: ForwardUserBean,
            event: ForwardEvent,
            showLoading: Boolean,
            forwardListener: () -> Unit
        ) {
            if (bean.isGroup) {
                val groupInfo = SGroupManager.getGroupInfo(bean.groupId, bean.myTenantId, 2)
                // A group whose groupStatus or memberStatus equals 3 gets no forward. The toast
                // shows only when event.list holds exactly one item, so a multi-item forward skips
                // this target without a message.
                if (groupInfo != null && (groupInfo.groupStatus == 3 || groupInfo.memberStatus == 3)) {
                    if (event.list.size == 1) {
                        ToastUtil.showToast(R.string.send_message_fail)
                    }
                } else {
                    //先查会话
                    val conversation = ConversationManager.getInstance().getConversation(bean.groupId, bean.myTenantId)
                    if (conversation != null) {
                        forwardListener.invoke()
                    } else {
                        // Creating the conversation needs the group info; when groupInfo is also
                        // null, neither a conversation nor forwardListener follows.
                        groupInfo?.let {
                            //创建会话
                            ConversationManager.getInstance().createConversation(
                                it.groupKey,
                                it.groupName,
                                it.groupAvatar,
                                it.groupType,
                                it.imUserId,
                                false,
                                null
                            ) { forwardListener.invoke() }
                        }
                    }
                }
                return
            }
            val contactUserInfo = appViewModel.getContactUserInfo(bean.imUserId, bean.myTenantId)
            if (contactUserInfo == null) {
                ToastUtil.showToast(R.string.send_message_fail)
                return
            }
            //转发给自己时不处理
            if (contactUserInfo.steadyWorkUserId == appViewModel.getMyUserInfo()?.steadyWorkUserId && bean.groupId.isEmpty()) {
                return
            }
            // When SGroupManager resolves this person target's groupId, that group's conversation
            // is used and the single-chat lookup is skipped.
            val groupInfo = SGroupManager.getGroupInfo(bean.groupId, bean.myTenantId, 3)
            if (groupInfo != null) {
                val conversation = ConversationManager.getInstance().getConversation(groupInfo.groupId, bean.myTenantId)
                if (conversation == null) {
                    //创建会话
                    ConversationManager.getInstance().createConversation(
                        groupInfo.groupKey,
                        groupInfo.groupName,
                        groupInfo.groupAvatar,
                        groupInfo.groupType,
                        groupInfo.imUserId,
                        false,
                        null
                    ) { forwardListener.invoke() }
                } else {
                    forwardListener.invoke()
                }
                return
            }
            // Loading opens only right before the asynchronous call, so the earlier returns have
            // no dialog to close.
            if (showLoading) {
                activity.showLoadingExt("")
            }
            // The callback receives showLoading and activity so it can close this same dialog on
            // either answer.
            ContactUtils.getSingleChat(bean.imUserId, appViewModel.getMyImUserIdByTenantId(bean.myTenantId), ForwardSingleChatCallback(showLoading, activity, contactUserInfo, forwardListener))
        }

    }

}

/**
 * The answer of the single-chat lookup of a forward target: closes the loading shown for it, makes
 * sure the chat has a local conversation (named and pictured after the contact), then runs
 * forwardListener. A failed lookup, or one without a chat, toasts the send failure instead.
 */
private class ForwardSingleChatCallback(
    private val showLoading: Boolean,
    private val activity: FragmentActivity,
    private val contactUserInfo: ContactUserBean,
    private val forwardListener: () -> Unit
) : ContactUtils.OnSingleChatListener {

    override fun onSingleChatListener(groupInfoBean: GroupInfoBean?) {
        if (showLoading) {
            activity.dismissLoadingExt()
        }
        // A null group and an empty id are treated alike and stop with a toast; past this check,
        // groupInfoBean is known to be non-null.
        val groupId = groupInfoBean?.groupId
        if (groupId.isNullOrEmpty()) {
            ToastUtil.showToast(R.string.send_message_fail)
            return
        }
        val myTenantId = contactUserInfo.myTenantId
        if (ConversationManager.getInstance().getConversation(groupId, myTenantId) != null) {
            forwardListener.invoke()
            return
        }
        // The key combines the returned groupId with the current user's IM id for the contact's
        // tenant, while the name and avatar come from the contact and not from groupInfoBean.
        ConversationManager.getInstance().createConversation(
            GroupKey(groupId, appViewModel.getMyImUserIdByTenantId(myTenantId), myTenantId),
            contactUserInfo.showName,
            contactUserInfo.avatar,
            groupInfoBean.groupType,
            contactUserInfo.imUserId,
            false,
            null
        ) { forwardListener.invoke() }
    }

    /**
     * Errors close the loading the same way answers do, so the dialog opened in forward is not
     * left showing.
     */
    override fun onError() {
        if (showLoading) {
            activity.dismissLoadingExt()
        }
        ToastUtil.showToast(R.string.send_message_fail)
    }
}
