/*
 * Binds daily attendance summaries (MineStatisticsBeforeResp) into item_person_statistics_punch
 * rows, using the data-binding BaseQuickAdapter. convert derives one status text from the late,
 * early-leave, absenteeism and missed-punch figures. It shows the handle button and arrow only
 * when userId matches the user that getMyUserInfo returns for myTenantId and that tenant has the
 * flow-instance app enabled. userId starts as the current user's id and can be replaced with
 * setUserId. myTenantId must be set above 0 before rows are bound.
 */
package com.android.steadywork.ui.adapter.workspace

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.getDateWithServerTimeStamp
import com.android.steadywork.app.ext.getLongToString
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.workspace.MineStatisticsBeforeResp
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.ItemPersonStatisticsPunchBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager

/**
 * 考勤 adapter
 */
class PersonStatisticsPunchAdapter :
    BaseQuickAdapter<MineStatisticsBeforeResp, BaseDataBindingHolder<ItemPersonStatisticsPunchBinding>>(
        R.layout.item_person_statistics_punch
    ) {

    private var mStatisticsTimeType: Int = StatisticsTimeType.WEEK.type

    fun setStatisticsTimeType(mStatisticsTimeType: Int) {
        this.mStatisticsTimeType = mStatisticsTimeType
    }

    //租户Id，从外部传进来
    var myTenantId = 0

    internal var userId: Long = 0

    /**
     * Because of the !!, construction throws if getMyUserInfo returns null, so the adapter can
     * only be created once that call yields a user.
     */
    init {
        userId = appViewModel.getMyUserInfo()?.userId!!
    }

    /**
     * Every row is rebound because the handle button's visibility depends on userId.
     */
    fun setUserId(userId: Long) {
        this.userId = userId
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<ItemPersonStatisticsPunchBinding>,
        item: MineStatisticsBeforeResp
    ) {
        val binding = holder.dataBinding ?: return
        binding.tvHandle.setTextColor(
            ThemeManager.getInstance().currentTheme.actionTextColor()
        )
        binding.tvDate.text = "${
            item.date.getDateWithServerTimeStamp()?.getLongToString(context.getString(R.string.mm_dd))
        }-"
        // Red is the default status colour; only the normal branch switches it to the dark text
        // colour.
        binding.tvStatus.setTextColor(ContextCompat.getColor(context,R.color.text_color_EF5E5E))
        // A row is normal only when all four figures sum to 0.0 and isAbsenteeism is false. For
        // example, latelyDuration 0, earlyDuration 0, absenteeismDuration 0 and unClockInNum 1 sum
        // to 1, so the row takes the else branch.
        binding.tvStatus.text =
            if (item.latelyDuration + item.earlyDuration + (item.absenteeismDuration) + item.unClockInNum == 0.0 && !item.isAbsenteeism) {
                //正常
                binding.tvHandle.visibility = View.GONE
                binding.ivNext.visibility = View.GONE
                binding.tvStatus.setTextColor(ContextCompat.getColor(context,R.color.text_color_2D2D2D))
                "${context.getString(R.string.punch_state_normal)}"
            } else {
                binding.tvHandle.visibility = View.VISIBLE
                binding.ivNext.visibility = View.VISIBLE
                // 后面的状态会覆盖前面的状态
                var status = if (item.latelyDuration > 0) context.getString(R.string.late_minutes,item.latelyDuration) else ""
                // latelyDuration 5 with earlyDuration 3 shows only the leave-early text.
                // isAbsenteeism true with absenteeismDuration 0.0 shows the plain absenteeism
                // label. Missed punches are reported only when there is no absenteeism.
                if (item.earlyDuration > 0) {
                    status = context.getString(R.string.punch_state_leave_early)
                }
                if (item.absenteeismDuration > 0 || item.isAbsenteeism) {
                    status = if (item.absenteeismDuration == 0.0){
                        context.getString(R.string.punch_status_absenteeism)
                    } else {
                        context.getString(R.string.absenteeism_minutes,item.absenteeismDuration)
                    }
                } else {
                    if (item.unClockInNum > 0) {
                        status = context.resources.getString(
                            R.string.missing_punches,
                            item.unClockInNum
                        )
                    }
                }
                // The user is looked up for myTenantId. With its default of 0, the check below
                // fails and the handle and arrow are hidden.
                val userInfo = appViewModel.getMyUserInfo(myTenantId)
                // Handling (an application through the flow-instance app) is offered only on one's
                // own rows, and only when that app is enabled for the tenant.
                if (userInfo != null && userId == userInfo.userId && myTenantId > 0 && CacheUtil.isFlowInstanceAppEnabled(myTenantId)){
                    binding.tvHandle.visibility = View.VISIBLE
                    binding.ivNext.visibility = View.VISIBLE
                }else{
                    binding.tvHandle.visibility = View.GONE
                    binding.ivNext.visibility = View.GONE
                }
                status
            }

        val dayTimeStamp = item.date.getDateWithServerTimeStamp()
        dayTimeStamp?.getLongToString(context.getString(R.string.mm_dd))

        // The approval block appears only when approveNum is positive; its string form fills the
        // x_approval template.
        if (item.approveNum > 0) {

            binding.rlExamineAndApprove.visibility = View.VISIBLE
            binding.tvExamineAndApproveNumber.text =
                context.getString(R.string.x_approval, item.approveNum.toString())
        } else {

            binding.rlExamineAndApprove.visibility = View.GONE
        }
    }
}
