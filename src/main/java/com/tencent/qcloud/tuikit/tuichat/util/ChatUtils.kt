/*
 * Turns a search result into a ChatInfo and opens the group chat screen positioned at the found
 * message. clickSearchDataBean copies sender and group fields from the message and its
 * conversation into a SearchDataBean and passes it to generateChatInfo. generateChatInfo builds
 * the ChatInfo through one of three branches and hands it to the callback synchronously.
 * startChatActivityByChatInfo then packs ChatInfo into extras and starts the activity on the
 * activity's UI thread.
 */
package com.tencent.qcloud.tuikit.tuichat.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.ui.activity.chat.GroupChatActivity
import com.android.steadywork.ui.fragment.chat.MergeGroupChatFragment
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.v1.V2TIMMessage
import com.tencent.qcloud.tuikit.tuisearch.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuisearch.bean.SearchDataBean
import com.tencent.qcloud.tuikit.tuisearch.util.MessageInfoUtil

object ChatUtils {
    
    fun clickSearchDataBean(activity: Activity,
                            v2TIMMessage: V2TIMMessage,
                            groupId: String,
                            tenantId: Int){
        // A null conversation is allowed. groupType then keeps the bean's default and tenantId
        // falls back to the tenantId argument.
        val conversation = ConversationManager.getInstance().getConversation(groupId, tenantId)
        val message = v2TIMMessage.message

        val bean = SearchDataBean()
        bean.groupID = message.groupID
        bean.groupType = conversation?.groupType ?: bean.groupType
        bean.tenantId = conversation?.tenantId ?: tenantId
        bean.userID = message.senderUserID
        bean.remark = v2TIMMessage.friendRemark
        bean.nickName = message.nickName
        bean.iconPath = message.faceUrl
        bean.locateTimMessage = v2TIMMessage

        // generateChatInfo invokes the callback before returning, so the screen launch is
        // requested within this call.
        generateChatInfo(bean){
            startChatActivityByChatInfo(it, activity, tenantId)
        }
    }

    fun generateChatInfo(searchDataBean: SearchDataBean, listener: (chatinfo:ChatInfo)->Unit){
        val conversation = ConversationManager.getInstance()
            .getConversation(searchDataBean.groupID, searchDataBean.tenantId)
        // Type 11 is handled without needing a conversation: groupId and tenantId are fixed values
        // rather than taken from the search result.
        if (searchDataBean.groupType == 11){
            val mergeFileAssistant = SGroupManager.getMergedFileTransferAssistant()
            val chatInfo = ChatInfo()
            chatInfo.groupId = "FileTransferAssistant"
            chatInfo.groupType = 11
            chatInfo.tenantId = 0
            // Takes the first non-blank name among the merged assistant, the conversation and the
            // search bean, falling back to the string resource. For example, a null assistant with
            // a blank conversation name and "Files" in the bean yields "Files".
            chatInfo.chatName = mergeFileAssistant?.groupName.takeUnless { it.isNullOrBlank() }
                ?: conversation?.groupName.takeUnless { it.isNullOrBlank() }
                ?: searchDataBean.groupName.takeUnless { it.isNullOrBlank() }
                        ?: App.getInstance().getString(R.string.file_transfer_assistant)

            // The converted message's faceUrl is overwritten with the search result's icon; if
            // conversion returns null, locateMessage stays null.
            chatInfo.locateMessage = MessageInfoUtil.convertTIMMessage2MessageInfo(searchDataBean.locateTimMessage)?.apply {
                faceUrl = searchDataBean.iconPath
            }
            listener.invoke(chatInfo)
        } else if (conversation != null){
            val chatInfo = ChatInfo().apply {
                groupType = conversation.groupType
                // For groupType 0 the chat name starts as the userID and is replaced by the remark
                // if non-empty, else by the nick name. For example, remark "" and nickName "Ann"
                // gives "Ann". leadId is the conversation's when non-empty, otherwise the userID.
                if (conversation.groupType == 0){
                    groupId = searchDataBean.groupID
                    tenantId = searchDataBean.tenantId
                    chatName = searchDataBean.userID
                    chatName = if (!TextUtils.isEmpty(searchDataBean.remark)) {
                        searchDataBean.remark
                    } else if (!TextUtils.isEmpty(searchDataBean.nickName)) {
                        searchDataBean.nickName
                    } else {
                        chatName
                    }

                    leadId = conversation.leadId
                    leadId = if (conversation.leadId.isNotEmpty()) {
                        conversation.leadId
                    } else {
                        searchDataBean.userID
                    }
                } else {
                    groupId = searchDataBean.groupID
                    tenantId = searchDataBean.tenantId
                    chatName = conversation.groupName
                }
                // groupId here is the ChatInfo field just assigned. isNoDisturb changes only when
                // group info is found; otherwise it keeps ChatInfo's default.
                SGroupManager.getGroupInfo(groupId, searchDataBean.tenantId, 188)?.let {
                    isNoDisturb = it.isNoDisturb
                }
                locateMessage = MessageInfoUtil.convertTIMMessage2MessageInfo(searchDataBean.locateTimMessage)
                locateMessage?.faceUrl = searchDataBean.iconPath
            }
            listener.invoke(chatInfo)
        } else {
            // Without a conversation, only locateMessage is set, so groupId, tenantId and chatName
            // keep ChatInfo's defaults.
            val chatInfo = ChatInfo().apply {
                locateMessage = MessageInfoUtil.convertTIMMessage2MessageInfo(searchDataBean.locateTimMessage)
                locateMessage?.faceUrl = searchDataBean.iconPath
            }
            listener.invoke(chatInfo)
        }
    }


    /**
     * 跳转聊天页面
     *
     * @param chatInfo
     */
    fun startChatActivityByChatInfo(chatInfo: ChatInfo, activity: Activity?, tenantId: Int, appBottomButtonStyle: Int = 0) {
        // Draft and locate-message extras are added only when present. myTenantId comes from
        // chatInfo while the group lookup below uses the tenantId argument, so the two can differ.
        val extras = Bundle()
        extras.putString("groupId", chatInfo.groupId)
        extras.putInt("myTenantId", chatInfo.tenantId)
        extras.putString("chatName", chatInfo.chatName)
        if (chatInfo.draft != null) {
            extras.putString("draftText", chatInfo.draft.draftText)
            extras.putLong("draftTime", chatInfo.draft.draftTime)
        }
        extras.putBoolean("isTopChat", chatInfo.isTopChat)

        if (chatInfo.locateMessage != null && chatInfo.locateMessage.timMessage != null) {
            extras.putSerializable("locateMessage", chatInfo.locateMessage.timMessage)
        }

        // groupType from SGroupManager takes precedence over chatInfo's value when group info
        // exists.
        val sGroupInfo = SGroupManager.getGroupInfo(chatInfo.groupId, tenantId, 189)
        if (sGroupInfo != null) {
            extras.putInt("groupType", sGroupInfo.groupType)
        } else {
            extras.putInt("groupType", chatInfo.groupType)
        }
        extras.putBoolean("isNoDisturb", chatInfo.isNoDisturb)
        extras.putInt("appBottomButtonStyle", appBottomButtonStyle)
        // A null activity means nothing is launched. runOnUiThread lets this be called from any
        // thread; the CLEAR_TOP and SINGLE_TOP flags are passed through to openActivity.
        activity?.runOnUiThread { GroupChatActivity.openActivity(activity, MergeGroupChatFragment::class.java, extras, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP) }
    }
}
