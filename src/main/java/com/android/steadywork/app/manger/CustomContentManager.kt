/*
 * Builds group chat messages and posts them to the "<imUserId>/groupchatmessage/sendmsg" endpoint.
 * One kind is a type-99 custom-content message that carries a JSON payload, and the other is a
 * type-0 leave notice with plain text. When the server returns a message, a local MessageBean copy
 * is written to the group message database. The leave path also acknowledges the message and then
 * runs updateLastMessageAndConversation. That step may notify the message listener and may create
 * or update the local conversation for the group.
 */
package com.android.steadywork.app.manger

import android.text.TextUtils
import app.support.AppLog
import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.im.imsdk.bean.message.ExtendValueBean
import com.im.imsdk.common.HttpClientUtils
import com.im.imsdk.conversation.Conversation
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.entitys.GroupInfoBean
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.gson.GsonUtil
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.message.Message
import com.im.imsdk.message.MessageCenter
import org.json.JSONObject

object CustomContentManager {

    /**
     * 发送自定义内容消息
     */
    fun sendCustomContentMessage(groupId: String, tenantId: Int, groupInfo: GroupInfoBean?, contentType: Int, withUserInfo: Boolean = false, onSuccess: ((MessageBean) -> Unit)? = null) {
        // The tenant id is mapped to the sender's IM user id, which is used both in the URL path
        // and as fromId.
        val myImUserId = TenantImUserIdMapping.getImUserIdByTenantId(tenantId)
        val message = JSONObject()
        val customContentJson = JSONObject()
        customContentJson.put("type", contentType)
        // The payload always has the type and a fixed businessID. Sender identity fields are added
        // only when withUserInfo is true and the user's info is found.
        customContentJson.put("businessID", "steady_message_friend_list_changed")
        val extendValueBean = ExtendValueBean()
        val userInfoMap: HashMap<Int, UserInfo>? = appViewModel.userInfoMap.value
        if (userInfoMap != null) {
            val myUserInfo: ContactUserBean? = userInfoMap[tenantId]
            if (myUserInfo != null) {
                if (withUserInfo) {
                    customContentJson.put("tenantId", myUserInfo.tenantId)
                    customContentJson.put("userId", myUserInfo.userId)
                    customContentJson.put("nickName", myUserInfo.getNickName())
                    customContentJson.put("avatar", myUserInfo.avatar)
                }
                extendValueBean.faceUrl = myUserInfo.avatar
                extendValueBean.nickName = myUserInfo.getNickName()
            }
        }
        extendValueBean.platform = "1"
        // The custom content is stored as a JSON string inside the outer message JSON, and that
        // outer JSON is then sent as a string too.
        message.put("customContent", customContentJson.toString())

        val params = HashMap<String, Any>()
        params["messageType"] = 99
        params["groupId"] = groupId
        params["message"] = message.toString()
        params["extendValue"] = extendValueBean
        params["messageEncrypt"] = false

        // The escaped "\$1" is the literal "$1" placeholder. For an IM user id "u1", the URL
        // becomes "u1/groupchatmessage/sendmsg".
        val url: String = "\$1/groupchatmessage/sendmsg".replace(
            "$1", myImUserId!!
        )
        HttpClientUtils.post(url, params, object : HttpClientUtils.OnRequestCallBack {
            override fun onSuccess(s: String) {
                // An empty response or "0" means no message was created. A parsed messageId <= 0
                // also stops here, so in these cases neither the database write nor the callbacks
                // run.
                if (!TextUtils.isEmpty(s) && s != "0") {
                    val messageBean: MessageBean = GsonUtil.jsonToBean(s, MessageBean::class.java)
                    val newMessageId = messageBean.messageId;
                    if (newMessageId <= 0) {
                        return
                    }
                    val localMessage = MessageBean()
                    localMessage.fromId = myImUserId
                    localMessage.groupId = groupId
                    localMessage.message = message.toString()
                    localMessage.messageId = newMessageId
                    localMessage.messageType = 99
                    localMessage.timeStamp = BaseManager.getInstance().serverTime
                    // The receiver is set to the sender's own id, matching the local copy written
                    // in updateLastMessageAndConversation.
                    localMessage.extendValue.receiver = myImUserId
                    GroupMessageDbController.getInstance().insertOrReplace(localMessage)
                    // onSuccess gets the locally built copy, not the parsed response. The first
                    // message to a friend is sent only when groupInfo is not null.
                    onSuccess?.let { it(localMessage) }
                    //有群信息时向好友发送首条消息
                    groupInfo?.let{ AddFriendManager.sendFirstMessageToFriend(it, myImUserId) }
                }
            }
            override fun onError(i: Int, s: String) {
                AppLog.e2("CustomContentManager", "SEND_MESSAGE   onError  $i     $s")
            }
        })
    }

    /**
     * 离开群都发送离群通知
     */
    fun sendLeaveMessage(groupId: String, myImUserId: String, leave: String, source: Int) {
        val extendValueBean = ExtendValueBean()
        // The tenant id is found again from the IM user id. faceUrl, nickName and receiver are
        // filled only when the user info exists.
        val myUserInfo = appViewModel.getMyUserInfo(TenantImUserIdMapping.getTenantIdByImUserId(myImUserId))
        if (myUserInfo != null) {
            extendValueBean.faceUrl = myUserInfo.avatar
            extendValueBean.nickName = myUserInfo.getNickName()
            extendValueBean.receiver = myImUserId
        }
        extendValueBean.platform = "1"

        val params = HashMap<String, Any>()
        params["messageType"] = 0
        params["groupId"] = groupId
        params["message"] = leave
        params["extendValue"] = extendValueBean
        params["messageEncrypt"] = false
        val url: String = "\$1/groupchatmessage/sendmsg".replace(
            "$1", myImUserId
        )
        HttpClientUtils.post(url, params, object : HttpClientUtils.OnRequestCallBack {
            override fun onSuccess(s: String) {
                // This keeps the value 0 when the response is empty or "0". The ack and the
                // conversation update still run with the id "0".
                var newMessageId: Long = 0;
                if (!TextUtils.isEmpty(s) && s != "0") {
                    val messageBean: MessageBean = GsonUtil.jsonToBean(s, MessageBean::class.java)
                    newMessageId = messageBean.messageId;
                }
                MessageCenter.getInstance().ackMessage(newMessageId.toString(),groupId,myImUserId,true)
                updateLastMessageAndConversation(0, groupId, TenantImUserIdMapping.getTenantIdByImUserId(myImUserId), leave, newMessageId.toString(), source)
            }
            override fun onError(i: Int, s: String) {

            }
        })
    }

    /**
     * 更新最后一条消息
     */
    private fun updateLastMessageAndConversation(messageType: Int, groupId: String, tenantId: Int, message: String, messageId: String, source: Int) {
        val messageBean = MessageBean()
        messageBean.fromId = TenantImUserIdMapping.getImUserIdByTenantId(tenantId)
        messageBean.groupId = groupId
        messageBean.message = message
        // messageId always comes from Long.toString in this file, so toLong parses it back without
        // loss.
        messageBean.messageId = messageId.toLong()
        messageBean.messageType = messageType
        messageBean.timeStamp = BaseManager.getInstance().serverTime
        messageBean.extendValue.receiver = messageBean.fromId
        GroupMessageDbController.getInstance().insertOrReplace(messageBean)

        // Listeners are told about the local message only for source 4 or 6, and only when a
        // listener is registered.
        if (BaseManager.getInstance().messageListener != null && (source == 4 || source == 6)) {
            val tMessageList = ArrayList<Message>()
            val tMessage = MessageMapping.getTMessage(messageBean)
            tMessageList.add(tMessage)
            BaseManager.getInstance().messageListener.onReceiveNewMessage(tMessageList)
        }
        val conversation: Conversation? = ConversationManager.getInstance().mapConversation.get(groupId)
        if (conversation != null) {
            //已有更新的最后一条消息时不处理
            if (conversation.lastMessage != null) {
                // A newer or equal last message wins. For example, if the last message id is 120
                // and the new id is 100, the method returns. With the id "0" from a failed parse,
                // any last message with an id >= 0 also stops the update.
                val lastMessageId: String = conversation.lastMessage.msgID
                if (lastMessageId.toLong() >= messageBean.messageId) {
                    return
                }
            }
            // An existing conversation is updated only when its orderKey is 0. The orderKey gets
            // server time, and the current unread, reply and invite counts are kept.
            if (conversation.orderKey == 0L) {
                conversation.orderKey = BaseManager.getInstance().serverTime
                ConversationManager.getInstance().updateLocalConversation(conversation,
                    MessageMapping.getTMessage(messageBean), conversation.unreadMessageCount,
                    conversation.expressionReplyCount, conversation.inviteJoinMessageId)
            }
        } else {
            // When there is no conversation for the group, one is created from this message with
            // all three counts set to 0.
            ConversationManager.getInstance().updateLocalConversation(null,
                MessageMapping.getTMessage(messageBean), 0, 0, 0)
        }
    }
}
