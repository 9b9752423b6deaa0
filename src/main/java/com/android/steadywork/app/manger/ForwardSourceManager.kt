/*
 * Records and checks where a forwarded message came from. The two ensure functions attach a
 * ForwardSourceBean to the underlying message only when it has none. The single-message version
 * builds the bean from the chat info and the message through buildForwardSource. The merged
 * version copies the first source message's origin and puts the current user of that tenant in as
 * sender. canViewSource later reads a stored source and decides, by groupType, whether the current
 * user may open the original chat: through a group-membership check, a sender-reachability check,
 * or a match against the user's signed-in accounts.
 */
package com.android.steadywork.app.manger

import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.im.imsdk.bean.message.ForwardSourceBean
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import kotlin.jvm.JvmStatic

object ForwardSourceManager {

    @JvmStatic
    fun ensureForwardSource(messageBean: TUIMessageBean, info: ChatInfo? = null) {
        // An existing source is kept, so calling this again does not overwrite the origin. If
        // buildForwardSource returns null, the field stays null.
        if (messageBean.v2TIMMessage?.message?.forwardSource != null) {
            return
        }
        messageBean.v2TIMMessage?.message?.forwardSource = buildForwardSource(messageBean, info)
    }

    @JvmStatic
    fun ensureMergeForwardSource(bean: TUIMessageBean?, sourceMessages: List<TUIMessageBean>, info: ChatInfo? = null) {
        if (bean?.v2TIMMessage?.message == null || bean.v2TIMMessage?.message?.forwardSource != null) {
            return
        }
        // Only the first source message defines the origin, and an empty list returns without
        // changes. That message's stored source wins over a freshly built one, so merging
        // already-forwarded messages keeps their earlier origin.
        val sourceMessageBean = sourceMessages.firstOrNull()
        val sourceMessage = sourceMessageBean?.v2TIMMessage?.message ?: return
        val source =
            sourceMessage.forwardSource ?: buildForwardSource(sourceMessageBean, info) ?: return
        val myUserInfo = appViewModel.getMyUserInfo(source.tenantId)
        bean.v2TIMMessage?.message?.forwardSource = ForwardSourceBean().apply {
            tenantId = source.tenantId
            tenantName = source.tenantName
            groupId = source.groupId
            groupType = source.groupType
            groupName = source.groupName
            // userInfos is copied into a new list, so the merged message does not share the
            // source's list.
            userInfos = ArrayList(source.userInfos ?: emptyList())
            // The sender fields take the current user's values in the source's tenant when those
            // are non-blank; otherwise the source sender's values stay.
            imUserId = myUserInfo?.imUserId?.takeIf { it.isNotBlank() } ?: source.imUserId
            nickName = myUserInfo?.nickName?.takeIf { it.isNotBlank() } ?: source.nickName
            timeStamp = source.timeStamp
        }
    }

    @JvmStatic
    fun canViewSource(bean: ForwardSourceBean?): Boolean {
        // A negative tenantId or a blank groupId rejects the source before groupType is read, and
        // any unlisted groupType also returns false.
        if (bean == null || bean.tenantId < 0 || bean.groupId.isNullOrBlank()) {
            return false
        }
        return when (bean.groupType) {
            1, 7 -> {
                canViewSourceConversation(bean)
            }

            0 -> {
                canViewSourceBySender(bean.imUserId)
            }

            11 -> {
                //发送者是自己当前登录的任一账号
                appViewModel.userInfoMap.value?.values?.any { it.imUserId == bean.imUserId } == true
            }

            else -> false
        }
    }

    private fun buildForwardSource(bean: TUIMessageBean, info: ChatInfo?): ForwardSourceBean? {
        // Chat info wins over the message for groupId and for a positive tenant id. For example,
        // info.myTenantId 0 with bean.myTenantId 5 uses 5.
        val groupId = info?.groupId?.takeIf { it.isNotBlank() } ?: bean.groupId
        if (groupId.isNullOrEmpty()) {
            return null
        }
        val tenantId = info?.myTenantId?.takeIf { it > 0 } ?: bean.myTenantId
        // Without a positive tenant, the group is looked up by id alone.
        val groupInfo = if (tenantId > 0) {
            SGroupManager.getGroupInfo(groupId, tenantId, 8)
        } else {
            SGroupManager.getGroupInfo(groupId)
        }
        // Without a group type from either the info or the group record, no source is built.
        val groupType = info?.groupType ?: groupInfo?.groupType ?: return null
        // The group record's name is preferred; the chat name is used when that name is blank.
        val groupName = groupInfo?.groupName.orEmpty().ifBlank { info?.chatName.orEmpty() }
        return ForwardSourceBean().apply {
            this.tenantId = tenantId
            this.tenantName = TenantUtil.getTenantNameById(tenantId, false, false)
            this.groupId = groupId
            this.groupType = groupType
            this.groupName = groupName
            userInfos = buildForwardSourceUserInfos(tenantId, groupInfo?.imUserId.orEmpty(), groupType)
            this.imUserId = bean.senderUserID
            nickName = resolveSenderName(bean, tenantId)
            timeStamp = bean.messageTime
        }
    }

    private fun canViewSourceConversation(bean: ForwardSourceBean): Boolean {
        // This requires a signed-in account in the source tenant. The group must also exist, not
        // be dissolved, have groupStatus 1 or 4, and have memberStatus 0, 1 or 2.
        appViewModel.getMyUserInfo(bean.tenantId) != null || return false
        val groupInfo = SGroupManager.getGroupInfo(bean.groupId, bean.tenantId, false, 8)
            ?: return false
        if (groupInfo.hasDissolution
            || !listOf(1, 4).contains(groupInfo.groupStatus)
            || !listOf(0, 1, 2).contains(groupInfo.memberStatus)
        ) {
            return false
        }
        var cid = groupInfo.imUserId
        // Any non-zero groupType passes once those checks hold. For type 0, the group's imUserId
        // must be the current user or a contact that has not been deleted on either side.
        if (groupInfo.groupType != 0) {
            return true
        }
        cid = cid.takeIf { !it.isNullOrBlank() } ?: return false
        val myUserInfo = appViewModel.getMyUserInfo(bean.tenantId)
        if (myUserInfo?.imUserId == cid) {
            return true
        }
        // Non-external contacts are tried first, then the external friend map, keyed as imUserId,
        // underscore, tenant id, for example "u1_5".
        val contactInfo = appViewModel.getContactUserInfoNotExternal(cid, bean.tenantId)
            ?: appViewModel.externalFriendKeyIMUserIdMap[cid + "_" + bean.tenantId]
            ?: return false
        return !contactInfo.isDeleteByExternalContact && !contactInfo.isDeleteByFriend
    }

    private fun canViewSourceBySender(imUserId: String?): Boolean {
        val userId = imUserId?.takeIf { it.isNotBlank() } ?: return false
        // Only positive tenant ids count. A sender passes if found in one of them and not marked
        // LeaveOffice, or else if any tenant's external-friend entry is still a friendship not
        // deleted on either side.
        val enterpriseIds = appViewModel.myTenantIdList.filter { it > 0 }
        val contactInfo = appViewModel.getUserForAllEnterprise(userId)
        if (contactInfo != null) {
            if (contactInfo.tenantId > 0 && enterpriseIds.contains(contactInfo.tenantId) && contactInfo.workStatus != WorkStatusEnum.LeaveOffice.type) {
                return true
            }
        }
        if (enterpriseIds.isEmpty()) {
            return false
        }
        enterpriseIds.forEach {
            val friend = appViewModel.externalFriendKeyIMUserIdMap[userId + "_" + it]
            if (friend?.isFriend == true && !friend.isDeleteByFriend && !friend.isDeleteByExternalContact) {
                return true
            }
        }
        return false
    }

    /**
     * Names are tried in this order: the message nickname, the group member nickname, the contact
     * nickname, and finally the own nickname only when the sender is the current user; otherwise
     * the result is an empty string.
     */
    private fun resolveSenderName(bean: TUIMessageBean, tenantId: Int): String {
        if (!bean.nickName.isNullOrEmpty()) {
            return bean.nickName
        }
        val senderUserId = bean.senderUserID
        // senderUserID must be non-null here, because the !! throws otherwise.
        val memberName = GroupMemberManager.searchByGroupIdAndImUserId(bean.groupId, senderUserId!!, tenantId)?.nickName.orEmpty()
        if (memberName.isNotBlank()) {
            return memberName
        }
        val contactName = appViewModel.getContactUserInfo(senderUserId, tenantId)?.nickName.orEmpty()
        if (contactName.isNotBlank()) {
            return contactName
        }
        val selfName = appViewModel.getMyUserInfo(tenantId)?.takeIf { it.imUserId == senderUserId }?.nickName.orEmpty()
        return selfName
    }

    /**
     * Only groupType 0 gets names: the peer's nickname, then the current user's. The current
     * user's name is dropped when it is blank or equal to the peer's, so a peer named "A" and a
     * user named "A" give a list of just "A".
     */
    private fun buildForwardSourceUserInfos(tenantId: Int, imUserId: String?, groupType: Int): List<String> {
        if (groupType != 0) {
            return emptyList()
        }
        val result = mutableListOf<String>()
        val peerName = ContactUtil.getNickNameByImUserId(imUserId.orEmpty(), "", tenantId).toString()
        if (peerName.isNotEmpty()) {
            result.add(peerName)
        }
        val selfName = appViewModel.getMyUserInfo(tenantId)?.nickName.orEmpty().takeIf { it.isNotBlank() && !result.contains(it) }
        if (!selfName.isNullOrEmpty()) {
            result.add(selfName)
        }
        return result
    }
}
