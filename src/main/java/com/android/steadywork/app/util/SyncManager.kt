/*
 * Sends the current user's account and conversation changes as sync messages through the IM SDK.
 * Every companion function takes the same path: it picks an integer type code and a payload,
 * passes them with the sender's IM id to ChatMessageBuilder.buildSyncMessageBean, and hands the
 * resulting bean to sendSyncMessage on the MessageCenter singleton. A payload is one of four
 * things: an empty string, a bare id string, a JSONObject turned into a string, or an object
 * serialized by GsonUtil. The functions keep no state of their own; syncConversation and
 * syncLogout read the sender id from appViewModel instead of taking it as an argument.
 */
package com.android.steadywork.app.util

import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.sync.SyncConversation
import com.android.steadywork.data.model.bean.sync.SyncVoiceCall
import com.im.imsdk.gson.GsonUtil
import com.im.imsdk.message.MessageCenter
import com.im.imsdk.message.SyncMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no instance members; every entry point is in the companion object, so callers use
 * SyncManager.syncX without creating an instance.
 */
class SyncManager {
    companion object {
        /**
         * 同步消息阅读信息
         *
         * @param myImUserId 当前用户IM id
         */
        fun syncMessageRead(myImUserId: String) {
            val syncMessageBean: SyncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                7, myImUserId, ""
            )
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 同步好友信息变更
         *
         * @param userId 好友用户ID
         * @param tenantId 租户ID
         * @param myImUserId 当前用户IM id
         */
        fun syncFriendInfoChangeMessage(userId: Long, tenantId: Int, myImUserId: String) {
            // With userId 42 and tenantId 3, the payload is a JSON object holding both values,
            // sent under type code 4.
            val json = JSONObject()
            json.put("userId", userId)
            json.put("tenantId", tenantId)
            val syncMessageBean: SyncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                4, myImUserId, json.toString()
            )
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 同步我的个人信息变更
         *
         * @param myImUserId 当前用户IM id
         */
        fun syncMyUserInfoChangeMessage(myImUserId: String) {
            val syncMessageBean: SyncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                3, myImUserId, ""
            )
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 同步好友申请信息变更
         *
         * @param type 申请类型
         * @param friendRequestId 好友申请ID
         * @param userId 用户ID
         * @param tenantId 租户ID
         * @param myImUserId 当前用户IM id
         */
        fun syncFriendApplicationInfoChangeMessage(
            type: Int,
            friendRequestId: Long,
            userId: Long,
            tenantId: Int,
            myImUserId: String
        ) {
            // All four arguments go into one JSON object, sent under type code 6.
            val json = JSONObject()
            json.put("type", type)
            json.put("friendRequestId", friendRequestId)
            json.put("userId", userId)
            json.put("tenantId", tenantId)
            val syncMessageBean: SyncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                6, myImUserId, json.toString()
            )
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 同步好友关系变更
         *
         * @param userId 用户ID
         * @param type 关系类型
         * @param imUserId imID
         * @param myImUserId 当前用户IM id
         */
        fun syncFriendRelationshipChangeMessage(
            userId: Long,
            type: Int,
            imUserId: String,
            myImUserId: String
        ) {
            // The string imUserId and the numeric userId both go into the payload, together with
            // the relationship type, under type code 10.
            val json = JSONObject()
            json.put("imUserId", imUserId)
            json.put("userId", userId)
            json.put("type", type)
            val syncMessageBean: SyncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                10, myImUserId, json.toString()
            )
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 同步消息免打扰变更
         *
         * @param disturb 是否免打扰
         * @param groupId 群聊ID
         * @param imUserId imID
         * @param myImUserId 当前用户IM id
         */
        fun syncDisturbChangeMessage(
            disturb: Boolean,
            groupId: String,
            imUserId: String? = null,
            myImUserId: String
        ) {
            // When imUserId is null, the key is left out rather than written as null, so the
            // payload holds only groupId.
            val json = JSONObject()
            if (imUserId != null) {
                json.put("imUserId", imUserId)
            }
            json.put("groupId", groupId)
            // The flag is not put into the payload; it chooses the type code instead. True sends
            // code 8 and false sends code 9, both with the same JSON.
            val syncMessageBean = if (disturb) {
                ChatMessageBuilder.buildSyncMessageBean(
                    8, myImUserId, json.toString()
                )
            } else {
                ChatMessageBuilder.buildSyncMessageBean(
                    9, myImUserId, json.toString()
                )
            }
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 同步群组信息变更
         *
         * @param groupId 群组ID
         * @param myImUserId 当前用户IM id
         */
        fun syncGroupInfo(groupId: String, myImUserId: String) {
            // Unlike the JSON-based functions, this payload is the raw groupId string itself, sent
            // under type code 19.
            val syncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                19, myImUserId, groupId
            )
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 分函消息免打扰变更
         *
         * @param disturb 是否免打扰
         * @param applicationType 应用类型
         * @param myImUserId 当前用户IM id
         */
        @Throws(JSONException::class)
        fun syncDisturbChangeMessage(
            disturb: Boolean, applicationType: Int,
            imUserId: String? = null, myImUserId: String
        ) {
            // This overload is chosen when the second argument is an Int. It writes
            // applicationType into the JSON where the group variant writes groupId, and it treats
            // a null imUserId the same way.
            val json = JSONObject()
            if (imUserId != null) {
                json.put("imUserId", imUserId)
            }
            json.put("applicationType", applicationType)
            val syncMessageBean = if (disturb) {
                ChatMessageBuilder.buildSyncMessageBean(
                    8, myImUserId, json.toString()
                )
            } else {
                ChatMessageBuilder.buildSyncMessageBean(
                    9, myImUserId, json.toString()
                )
            }
            // applicationType goes both into the payload and onto the bean field. It has to be set
            // before sendSyncMessage, which receives the finished bean.
            syncMessageBean.applicationType = applicationType
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 同步会话置顶
         *
         * @param groupId 群组ID
         * @param myImUserId 当前用户IM id
         * @param isTop 是否置顶
         */
        fun syncConversationTopMessage(groupId: String, myImUserId: String, isTop: Boolean) {
            // isTop true gives code 1 and false gives code 2; the payload is the groupId string.
            val syncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                if (isTop) 1
                else 2,
                myImUserId, groupId
            )
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 分函同步会话置顶
         *
         * @param applicationType 应用类型
         * @param myImUserId 当前用户IM id
         * @param isTop 是否置顶
         */
        fun syncConversationTopMessage(applicationType: Int, myImUserId: String, isTop: Boolean) {
            // This overload is chosen by an Int first argument. Its payload carries no id, so the
            // bean's applicationType field is the only place the argument appears.
            val syncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                if (isTop) 1
                else 2,
                myImUserId, ""
            )
            syncMessageBean.applicationType = applicationType
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 同步会话收藏
         *
         * @param groupId 群组ID
         * @param myImUserId 当前用户IM id
         * @param isStar 是否收藏
         */
        fun syncConversationStarMessage(groupId: String, myImUserId: String, isStar: Boolean) {
            // isStar true gives code 16 and false gives code 17, with groupId as the raw payload.
            val syncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                if (isStar) 16
                else 17,
                myImUserId, groupId
            )
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 分函同步会话收藏
         *
         * @param applicationType 应用类型
         * @param myImUserId 当前用户IM id
         * @param isStar 是否收藏
         */
        fun syncConversationStarMessage(applicationType: Int, myImUserId: String, isStar: Boolean) {
            // Unlike the pin overload, this one puts applicationType both in a JSON payload and on
            // the bean field.
            val json = JSONObject()
            json.put("applicationType", applicationType)
            val syncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                if (isStar) 16
                else 17,
                myImUserId, json.toString()
            )
            syncMessageBean.applicationType = applicationType
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 同步会话已读
         *
         * @param groupId 群组ID
         * @param myImUserId 当前用户IM id
         * @param applicationType 应用类型
         */
        fun syncConversationMarkRead(groupId: String, myImUserId: String, applicationType: Int) {
            val syncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                14,
                myImUserId, groupId
            )
            syncMessageBean.applicationType = applicationType
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 同步会话未读
         *
         * @param groupId 群组ID
         * @param myImUserId 当前用户IM id
         * @param applicationType 应用类型
         */
        fun syncConversationMarkUnRead(groupId: String, myImUserId: String, applicationType: Int) {
            // Type code 15. A positive applicationType replaces the groupId payload with null:
            // applicationType 2 sends null, while 0 or a negative value sends groupId.
            // applicationType is set on the bean in both cases.
            val syncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                15,
                myImUserId, if (applicationType > 0) null else groupId
            )
            syncMessageBean.applicationType = applicationType
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 同步会话变更
         *
         * @param conversationList 同步会话列表
         */
        fun syncConversation(conversationList: List<SyncConversation>) {
            // An empty list returns before anything is built, so a code-11 message never carries
            // an empty array.
            if (conversationList.isEmpty()) {
                return
            }
            // If there is no user info or no imUserId, the sender id falls back to an empty string
            // and no exception is thrown.
            val userInfo = appViewModel.getMyUserInfo()
            val myImUserId = userInfo?.imUserId ?: ""
            // The whole list is serialized into one payload, so many conversation changes go out
            // in a single message.
            val syncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                11, myImUserId,
                GsonUtil.toJsonString(conversationList)
            )
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 同步音视频通话信息变更
         *
         * @param groupId 群组ID
         * @param myImUserId 当前用户IM id
         * @param mediaType 通话类型
         */
        fun syncVoiceCall(groupId: String, myImUserId: String, mediaType: Int) {
            // groupId and mediaType are wrapped in a SyncVoiceCall and serialized with GsonUtil
            // instead of being built with JSONObject.
            val syncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                12, myImUserId,
                GsonUtil.toJsonString(SyncVoiceCall(groupId, mediaType))
            )
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 同步登出
         */
        fun syncLogout() {
            // This function takes no arguments; the sender id is read and defaulted the same way
            // as in syncConversation.
            val userInfo = appViewModel.getMyUserInfo()
            val myImUserId = userInfo?.imUserId ?: ""
            val syncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                13, myImUserId, ""
            )
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 同步添加邮箱账号
         *
         * @param myImUserId 当前用户IM id
         * @param email 邮箱
         */
        fun syncAddEmailAccount(myImUserId: String, email: String) {
            // Both email functions use code 18 and differ by the "type" key: 1 here and 2 in
            // syncDeleteEmailAccount. This payload holds only that key.
            val json = JSONObject()
            json.put("type", 1)
            val syncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                18, myImUserId,
                json.toString()
            )
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }

        /**
         * 同步删除邮箱账号
         *
         * @param myImUserId 当前用户IM id
         * @param email 邮箱
         */
        fun syncDeleteEmailAccount(myImUserId: String, email: String) {
            // The delete payload adds the email address next to type 2.
            val json = JSONObject()
            json.put("type", 2)
            json.put("email", email)
            val syncMessageBean = ChatMessageBuilder.buildSyncMessageBean(
                18, myImUserId, json.toString()
            )
            MessageCenter.getInstance().sendSyncMessage(syncMessageBean)
        }
    }
}
