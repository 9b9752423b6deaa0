/*
 * Binds one row of the join-enterprise application list: company name, formatted apply time, a
 * status label on a theme-coloured background, an optional approval time and a revoke button, then
 * the card background. BaseQuickAdapter calls convert once per visible item, and both date fields
 * pass through formatTime. The invite status picks which of the approval time and revoke views are
 * shown.
 */
package com.android.steadywork.ui.adapter.registration

import android.view.View

import app.theme.ThemeManager

import com.android.steadywork.R
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.data.model.bean.me.JoinEnterpriseApplyBean
import com.android.steadywork.data.model.enums.EnterpriseInviteStatus
import com.android.steadywork.databinding.ItemJoinEnterpriseApplyBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 功能：加入企业申请列表
 */
class JoinEnterpriseApplyAdapter :
    BaseQuickAdapter<JoinEnterpriseApplyBean, BaseDataBindingHolder<ItemJoinEnterpriseApplyBinding>>(
        R.layout.item_join_enterprise_apply
    ) {

    /**
     * Parses the raw date and formats it with DATE_PATTERN_MM; when parsing returns null or
     * formatting gives empty text, the trimmed raw string is used instead, so "  abc " yields
     * "abc" and a blank value yields "", which callers treat as nothing to show.
     */
    private fun formatTime(raw: String): String {
        val date = DatetimeUtil.parseDateSafe(raw)
        val formatted = date?.let { DatetimeUtil.dateFormat(it, DatetimeUtil.DATE_PATTERN_MM) } ?: ""
        return formatted.ifEmpty { raw.trim() }
    }

    override fun convert(holder: BaseDataBindingHolder<ItemJoinEnterpriseApplyBinding>, item: JoinEnterpriseApplyBean) {
        // 获取主题
        val color = ThemeManager.getInstance().currentTheme
        val status = EnterpriseInviteStatus.from(item.inviteStatus)
        val binding = holder.dataBinding ?: return
        binding.tvCompanyName.text = item.enterpriseName

        val applyTime = formatTime(item.creationDate)
        // An empty time sets the text to "" so a recycled row does not keep the previous item's
        // apply time.
        binding.tvApplyTime.text = if (applyTime.isNotEmpty()) {
            context.getString(R.string.join_enterprise_apply_time, applyTime)
        } else {
            ""
        }

        // Every branch sets the visibility of both tvApproveTime and tvRevoke, so a recycled view
        // never carries over the previous item's state.
        when (status) {
            // A pending application gets a yellow label with a 4f radius, and it is the only
            // status that shows the revoke button.
            EnterpriseInviteStatus.ToBeInvited -> {
                binding.tvStatus.text = context.getString(R.string.join_enterprise_status_reviewing)
                ShapeViewUtil.applySolid(binding.tvStatus, color.warningYellowColor, 4f)
                binding.tvApproveTime.visibility = View.GONE
                binding.tvRevoke.visibility = View.VISIBLE
                ShapeViewUtil.applySolid(binding.tvRevoke, context.getColor(R.color.cancel_append_nor), 8f)
            }

            EnterpriseInviteStatus.Success -> {
                binding.tvStatus.text = context.getString(R.string.join_enterprise_status_approved)
                ShapeViewUtil.applySolid(binding.tvStatus, color.warningGreenColor, 4f)
                val approveTime = formatTime(item.updatedDate)
                // The approval time appears only when updatedDate yields non-empty text after
                // formatTime.
                binding.tvApproveTime.visibility = if (approveTime.isNotEmpty()) View.VISIBLE else View.GONE
                binding.tvApproveTime.text = if (approveTime.isNotEmpty()) {
                    context.getString(R.string.join_enterprise_approve_time, approveTime)
                } else {
                    ""
                }
                binding.tvRevoke.visibility = View.GONE
            }

            EnterpriseInviteStatus.Refuse -> {
                binding.tvStatus.text = context.getString(R.string.join_enterprise_status_rejected)
                ShapeViewUtil.applySolid(binding.tvStatus, color.warningRedColor, 4f)
                binding.tvApproveTime.visibility = View.GONE
                binding.tvRevoke.visibility = View.GONE
            }

            EnterpriseInviteStatus.Revoked -> {
                binding.tvStatus.text = context.getString(R.string.join_enterprise_status_revoked)
                ShapeViewUtil.applySolid(binding.tvStatus, context.getColor(R.color.cancel_nor), 4f)
                binding.tvApproveTime.visibility = View.GONE
                binding.tvRevoke.visibility = View.GONE
            }

            // The None status reuses the reviewing label and yellow background of ToBeInvited but
            // hides the revoke button.
            EnterpriseInviteStatus.None -> {
                binding.tvStatus.text = context.getString(R.string.join_enterprise_status_reviewing)
                ShapeViewUtil.applySolid(binding.tvStatus, color.warningYellowColor, 4f)
                binding.tvApproveTime.visibility = View.GONE
                binding.tvRevoke.visibility = View.GONE
            }
        }

        // The card background and border are applied last, after all status-specific styling, with
        // a 12f corner radius and a 1f border width.
        ShapeViewUtil.applySolid(
            binding.cardRoot,
            color.cardBgColor,
            12f,
            color.cardBorderColor,
            1f,
            0.5f
        )
    }
}
