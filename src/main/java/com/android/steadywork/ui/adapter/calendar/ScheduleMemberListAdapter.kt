/*
 * Binds each schedule participant row. An email-only invitee shows the email and its first letter
 * instead of an avatar and company tag. A known member shows their name, avatar and a company tag.
 * The tag text comes from app-wide view-model data and TenantUtil, so it depends on what those
 * caches hold when the row is bound. The isTodo flag switches the same status codes between
 * accept/refuse wording and complete/incomplete wording.
 */
package com.android.steadywork.ui.adapter.calendar

import android.view.View
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.TenantUtil
import com.android.steadywork.app.widget.tagView.TagView
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView

class ScheduleMemberListAdapter : BaseQuickAdapter<ScheduleDetailResp.Member, BaseViewHolder>(R.layout.item_schedule_member_list) {

    /**
     * Chooses which pair of status strings convert uses; only setType also rebinds the rows.
     */
    private var isTodo: Boolean = false

    /**
     * When the user belongs to more than one enterprise every member gets a tag; otherwise only
     * members judged external do.
     */
    private fun shouldShowScheduleMemberCompanyTag(member: ScheduleDetailResp.Member): Boolean {
        if (isMultiEnterpriseUser()) return true
        return isScheduleMemberExternal(member)
    }

    /**
     * Tries three sources in order and stops at the first non-empty name: the view model's
     * enterprise list (showName and color), then TenantUtil's name and color, then
     * resolveExternalCompanyLabel. If all are empty, the tag is hidden.
     */
    private fun bindScheduleMemberCompanyTag(tagView: TagView, member: ScheduleDetailResp.Member) {
        tagView.isSingleLine = true
        if (!shouldShowScheduleMemberCompanyTag(member)) {
            tagView.visibility = View.GONE
            return
        }
        val isExt = isScheduleMemberExternal(member)
        val enterpriseInfo = appViewModel.enterpriseList.value?.find { it.tenantId == member.tenantId }
        if (enterpriseInfo != null && enterpriseInfo.showName.isNotEmpty()) {
            tagView.visibility = View.VISIBLE
            tagView.setTagText(enterpriseInfo.showName, isMain = true)
            tagView.setTagColor(enterpriseInfo.color)
            return
        }
        val effectiveTenantName = TenantUtil.getTenantNameById(member.tenantId, singleLine = true)
        if (effectiveTenantName.isNotEmpty()) {
            tagView.visibility = View.VISIBLE
            tagView.setTagText(effectiveTenantName, isMain = true)
            tagView.setTagColor(TenantUtil.getColorByTenantId(member.tenantId))
            return
        }
        val companyLabel = resolveExternalCompanyLabel(member)
        when {
            companyLabel != null -> {
                tagView.visibility = View.VISIBLE
                // External members get an '@' prefix and a fixed color, so label "Acme" shows as
                // "@Acme".
                if (isExt) {
                    tagView.setTagColor("#99A1AF")
                    tagView.setTagText("@$companyLabel", isMain = true)
                } else {
                    tagView.setTagText(companyLabel, isMain = true)
                    tagView.setTagColor(TenantUtil.getColorByTenantId(member.tenantId))
                }
            }
            else -> tagView.visibility = View.GONE
        }
    }

    private fun isMultiEnterpriseUser(): Boolean {
        return appViewModel.enterpriseCount > 1
    }

    /**
     * A cached contact's isExternalFriend flag decides first. Next, a matching imUserId in the
     * external-friend map counts as external. Failing both, a member whose tenant the current user
     * lacks is treated as external.
     */
    private fun isScheduleMemberExternal(member: ScheduleDetailResp.Member): Boolean {
        val cacheUser = appViewModel.getContactUserInfo(member.tenantId, member.userId)
        if (cacheUser != null) return cacheUser.isExternalFriend
        if (member.imUserId.isNotEmpty()) {
            for ((_, userInfo) in appViewModel.externalFriendKeyIMUserIdMap) {
                // A member tenantId of 0 matches a friend in any tenant: member (tenant 0, im "a")
                // matches friend (tenant 5, im "a"), while member tenant 3 does not.
                if (userInfo.imUserId == member.imUserId &&
                    (member.tenantId == 0 || userInfo.tenantId == member.tenantId)
                ) return true
            }
        }
        return !TenantUtil.haveThisTenant(member.tenantId)
    }

    /**
     * Returns the first trimmed, non-blank enterprise name from the friend map, then the cached
     * contact, then the member's tenantName, or null when all are blank. An empty member imUserId
     * lets any friend in the same tenant match.
     */
    private fun resolveExternalCompanyLabel(member: ScheduleDetailResp.Member): String? {
        appViewModel.externalFriendKeyIMUserIdMap.values.firstOrNull {
            it.tenantId == member.tenantId && (member.imUserId.isEmpty() || it.imUserId == member.imUserId)
        }?.enterpriseName?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
        appViewModel.getContactUserInfo(member.tenantId, member.userId)?.enterpriseName?.trim()
            ?.takeIf { it.isNotEmpty() }?.let { return it }
        return member.tenantName.trim().takeIf { it.isNotEmpty() }
    }

    fun isTodo(): Boolean = isTodo

    fun setTodo(isTodo: Boolean) {
        this.isTodo = isTodo
    }

    /**
     * Also rebinds every row, so the status wording changes at once.
     */
    fun setType(isTodo: Boolean) {
        this.isTodo = isTodo
        notifyDataSetChanged()
    }

    public override fun convert(holder: BaseViewHolder, item: ScheduleDetailResp.Member) {
        val tvCompanyName = holder.getView<TagView>(R.id.tvMemberCompany)
        val ivAvatar = holder.getView<FastImageView>(R.id.ivAvatar)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        // The avatar and the initial-letter view swap visibility depending on whether email is
        // empty.
        ivAvatar.visibility = if (item.email.isEmpty()) View.VISIBLE else View.GONE
        tvName.visibility = if (item.email.isEmpty()) View.GONE else View.VISIBLE

        if (item.email.isNotEmpty()) {
            holder.setText(R.id.tvName, item.email)
            tvCompanyName.visibility = View.GONE
            tvName.text = item.email.substring(0, 1)
        } else {
            holder.setText(R.id.tvName, item.showName())
            bindScheduleMemberCompanyTag(tvCompanyName, item)
            ivAvatar.setImageHeaderUrl(item.picture)
        }

        // Status 1 maps to the positive string and 2 to the negative string. Any other value
        // clears the text so a recycled row shows no old status.
        when (item.userStatus) {
            1 -> holder.setText(
                R.id.tvState,
                context.getString(
                    if (!isTodo) R.string.schedule_accepted else R.string.complete_todo
                )
            )
            2 -> holder.setText(
                R.id.tvState,
                context.getString(
                    if (!isTodo) R.string.refused else R.string.incomplete_todo
                )
            )
            else -> holder.setText(
                R.id.tvState,
                ""
            )
        }
    }
}
