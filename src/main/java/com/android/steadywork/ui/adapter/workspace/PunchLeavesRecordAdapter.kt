/*
 * Shows leave records (TodayPunchLeaveInfo) in item_punch_leaves_record rows. Each row has a
 * name-plus-days line, a themed card background and a state label whose text and colour follow
 * approvalStatus. The name and card colours are read from the current ThemeManager theme on every
 * bind, so a theme change shows once rows are rebound.
 */
package com.android.steadywork.ui.adapter.workspace

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.data.model.bean.punch.TodayPunchLeaveInfo
import com.android.steadywork.data.model.enums.PunchApplyApprovalStatus
import com.android.steadywork.databinding.ItemPunchLeavesRecordBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager

/**
 * 请假记录列表
 */
class PunchLeavesRecordAdapter :
    BaseQuickAdapter<TodayPunchLeaveInfo, BaseDataBindingHolder<ItemPunchLeavesRecordBinding>>(
        R.layout.item_punch_leaves_record
    ) {


    //待审批颜色
    private val pendingStateColor = Color.parseColor("#FFCC00")
    /**
     * Drops a zero fraction so whole days print without a decimal: 2.0f gives "2", while 1.5f
     * gives "1.5".
     */
    private fun formatDays(days: Float): String {
        val intDays = days.toInt()
        return if (days == intDays.toFloat()) {
            intDays.toString()
        } else {
            days.toString()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<ItemPunchLeavesRecordBinding>,
        item: TodayPunchLeaveInfo
    ) {
        // Rows with no data binding are skipped.
        val binding = holder.dataBinding ?: return
        // Leave name, formatted days and the day4 string are joined with no separators.
        binding.tvNameAndDay.text =
            "${item.leaveName}${formatDays(item.days)}${context.getString(R.string.day4)}"
        binding.tvNameAndDay.setTextColor(
            ThemeManager.getInstance().currentTheme.primaryTextColor()
        )
        // The card background is reapplied on every bind through shapeSolid, using the theme's
        // card colour.
        binding.llLeaveInfo.shapeSolid(
            ThemeManager.getInstance().currentTheme.cardBackgroundColor(),
            8f,
            0,
            0f
        )
        // Approved, pending, refused and withdrawn records show tvState with its background
        // cleared and a status colour. Returned records and any unknown status hide tvState and
        // blank its text.
        when (item.approvalStatus) {
            PunchApplyApprovalStatus.Approve.type -> {
                //已批准
                binding.tvState.visibility = View.VISIBLE
                binding.tvState.setBackgroundResource(0)
                binding.tvState.setTextColor(Color.parseColor("#09BF46"))
                binding.tvState.text = context.getString(R.string.Approved)
            }

            PunchApplyApprovalStatus.Initiate.type -> {
                //待审批
                binding.tvState.visibility = View.VISIBLE
                binding.tvState.setBackgroundResource(0)
                // Pending uses the colour that was parsed once into pendingStateColor.
                binding.tvState.setTextColor(pendingStateColor)
                binding.tvState.text = context.getString(R.string.in_progress)
            }

            PunchApplyApprovalStatus.Refuse.type -> {
                //已拒绝
                binding.tvState.visibility = View.VISIBLE
                binding.tvState.setBackgroundResource(0)
                binding.tvState.setTextColor(Color.parseColor("#F39405"))
                binding.tvState.text = context.getString(R.string.refused)
            }

            PunchApplyApprovalStatus.Withdraw.type -> {
                //已撤回
                binding.tvState.visibility = View.VISIBLE
                binding.tvState.setBackgroundResource(0)
                // Withdrawn follows the theme's secondary text colour rather than a fixed colour.
                binding.tvState.setTextColor(
                    ThemeManager.getInstance().currentTheme.secondaryTextColor()
                )
                binding.tvState.text = context.getString(R.string.announcement_tab_recalled)
            }

            PunchApplyApprovalStatus.Return.type -> {
                //已退回
                binding.tvState.text = ""
                binding.tvState.visibility = View.GONE
            }

            else -> {
                binding.tvState.text = ""
                binding.tvState.visibility = View.GONE
            }
        }

    }
}
