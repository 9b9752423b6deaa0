/*
 * Styles message cards on the favorites screens and decides how a message sender's name is shown.
 * The name is normally the nickname, or a file transfer assistant label for group type 11. A "~"
 * prefix and the secondary text color mark a sender judged to have left office. That status comes
 * from the nickname prefix, from the current user's own info for self-sent messages, or from a
 * chain of tenant-keyed contact lookups. All state is read from appViewModel, eventViewModel and
 * ThemeManager; nothing is stored here.
 */
package com.android.steadywork.app.util

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean

/**
 * 收藏页面共用的聊天消息卡片样式与发送者名称处理。
 *
 * 用 [isSenderLeaveOffice] / [formatSenderDisplayName] 处理离职与本人。
 */
object CollectMessageCardUi {

    private const val CARD_RADIUS_DP = 8f
    private const val CARD_STROKE_DP = 1f

    /**
     * Reads the theme at call time, so the card keeps its colors until this is called again after
     * a theme change.
     */
    fun applyItemCardStyle(container: View) {
        val theme = ThemeManager.getInstance().currentTheme
        ShapeViewUtil.applySolid(
            container,
            theme.cardBgColor,
            CARD_RADIUS_DP,
            theme.cardBorderColor,
            CARD_STROKE_DP,
        )
    }

    /** 仅应用发送者名称文案与主题色（不观察生命周期）。 */
    fun applySenderName(tvName: TextView, item: TUIMessageBean) {
        val theme = ThemeManager.getInstance().currentTheme
        val groupInfo = SGroupManager.getGroupInfo(item.groupId)
        // The group-type check wins over the nickname, but the text color below still follows the
        // sender's departure status.
        tvName.text = when {
            // 群类型 11：文件传输助手
            groupInfo?.groupType == 11 -> {
                tvName.context.getString(R.string.file_transfer_assistant)
            }
            else -> formatSenderDisplayName(item)
        }
        tvName.setTextColor(
            if (isSenderLeaveOffice(item)) {
                theme.textSecondaryColor
            } else {
                theme.textPrimaryColor
            },
        )
    }

    /**
     * 绑定发送者名称，并在主题变化与联系人加载完成时刷新。
     */
    fun bindSenderName(lifecycleOwner: LifecycleOwner, tvName: TextView, item: TUIMessageBean) {
        // The first call fills the view at once, and the posted call repeats it on a later pass of
        // the view's message loop.
        val refresh = { applySenderName(tvName, item) }
        refresh()
        tvName.post { refresh() }
        ThemeManager.getInstance().themeLiveData.observe(lifecycleOwner) { refresh() }
        // Only a true value triggers a refresh; false or null events are ignored.
        eventViewModel.contactLoadCompletedEvent.observe(lifecycleOwner) { loaded ->
            if (loaded == true) {
                refresh()
            }
        }
    }

    fun formatSenderDisplayName(item: TUIMessageBean): String {
        val baseName = item.nickName ?: ""
        // Both the ASCII "~" and the full-width "～" count as an existing mark, so "~Li" stays
        // "~Li" rather than becoming "~~Li". An empty name stays empty.
        if (TextUtils.isEmpty(baseName) || baseName.startsWith("~") || baseName.startsWith("～")) {
            return baseName
        }
        return if (isSenderLeaveOffice(item)) "~$baseName" else baseName
    }

    fun isSenderLeaveOffice(item: TUIMessageBean): Boolean {
        val baseName = item.nickName ?: ""
        // A prefixed nickname alone counts as departed, with no lookup.
        if (baseName.startsWith("~") || baseName.startsWith("～")) {
            return true
        }

        // The tenant id is needed both for the current user's own record and for contact lookups.
        val myTenantId = resolveMyTenantId(item)
        if (item.isSelf) {
            val myUserInfo = appViewModel.getMyUserInfo(myTenantId)
            return myUserInfo?.workStatus == WorkStatusEnum.LeaveOffice.type
        }

        val userId = item.senderUserID
        if (userId.isNullOrEmpty()) {
            return false
        }

        val contact = resolveSenderContact(userId, myTenantId)
        return contact?.workStatus == WorkStatusEnum.LeaveOffice.type
    }

    private fun resolveMyTenantId(item: TUIMessageBean): Int {
        // A message tenant id of 0 means none is set, so the current tenant is used instead, and 0
        // if that is also unset.
        if (item.myTenantId != 0) {
            return item.myTenantId
        }

        val tenantIdValue = appViewModel.currentTenantId.value
        return tenantIdValue ?: 0
    }

    /**
     * Lookups run in this order: the contact in the tenant, the contact without a tenant, the
     * deleted and then the current external-friend maps keyed like "u1_5" for user u1 in tenant 5,
     * and finally a scan of both maps by imUserId. Deleted entries win over current ones at each
     * step.
     */
    private fun resolveSenderContact(userId: String, myTenantId: Int): ContactUserBean? {
        if (myTenantId != 0) {
            val contactInTenant = appViewModel.getContactUserInfo(userId, myTenantId)
            if (contactInTenant != null) {
                return contactInTenant
            }
        }

        val contactWithoutTenantId = appViewModel.getContactUserInfoWithoutTenantId(userId)
        if (contactWithoutTenantId != null) {
            return contactWithoutTenantId
        }

        if (myTenantId != 0) {
            val externalFriendDeleted =
                appViewModel.externalFriendDeleteKeyIMUserIdMap["${userId}_$myTenantId"]
            if (externalFriendDeleted != null) {
                return externalFriendDeleted
            }

            val externalFriend = appViewModel.externalFriendKeyIMUserIdMap["${userId}_$myTenantId"]
            if (externalFriend != null) {
                return externalFriend
            }
        }

        // The scan returns the first match in map iteration order, whatever tenant that entry
        // belongs to.
        val deleteFriend = appViewModel.externalFriendDeleteKeyIMUserIdMap.values.firstOrNull {
            it.imUserId == userId
        }
        if (deleteFriend != null) {
            return deleteFriend
        }

        return appViewModel.externalFriendKeyIMUserIdMap.values.firstOrNull {
            it.imUserId == userId
        }
    }
}
