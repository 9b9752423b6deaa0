/*
 * Binds one team member per row like the other team adapter, but day mode builds the status in
 * list order: the reissue count first, then each leave as listed, separated by "、" with the
 * trailing separator trimmed. Other modes show a plural "times" count chosen by filterType, and
 * under the all filter the leave and punch icons reflect which lists have entries. setFilterType
 * redraws all rows; setStatisticsTimeType only stores the mode.
 */
package com.android.steadywork.ui.adapter.workspace

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.android.steadywork.R
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.data.model.bean.workspace.StatisticsHolidayBean
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.ItemTeamStatisticsPunch2Binding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.blankj.utilcode.util.ScreenUtils

/**
 * description: 团队
 */
class TeamStatisticsHolidayAdapter :
    BaseQuickAdapter<StatisticsHolidayBean, BaseDataBindingHolder<ItemTeamStatisticsPunch2Binding>>(
        R.layout.item_team_statistics_punch_2) {

    //默认时按天统计，休假和打卡修正中任意事件对当前这天属性进行统计
    private var mStatisticsTimeType = StatisticsTimeType.DAY.type
    private var filterType: Int = all

    fun setFilterType(filterType: Int) {
        this.filterType = filterType
        notifyDataSetChanged()
    }

    fun setStatisticsTimeType(mStatisticsTimeType: Int) {
        // No redraw is triggered here, so the new mode reaches only rows bound afterwards.
        this.mStatisticsTimeType = mStatisticsTimeType
    }

    companion object {
        const val all = 0
        const val leaves = 1
        const val clockInReissues = 2
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<ItemTeamStatisticsPunch2Binding>,
        item: StatisticsHolidayBean
    ) {
        val binding = holder.dataBinding ?: return

        // Each status and leave text is capped at half of the screen width minus 32dp.
        val itemWith = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(context, 32)
        binding.tvLeave.maxWidth = itemWith / 2
        binding.tvStatus.maxWidth = itemWith / 2

        binding.ivAvatar.setImageHeaderUrl(item.picture)
        binding.tvCompany.text = item.orgNames
        binding.tvName.text = item.userName
        binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.text_color_ffae21))
        // Both icons are hidden at the start of every bind so a reused row never keeps icons set
        // for its previous item.
        binding.ivLeave.isVisible = false
        binding.ivPunch.isVisible = false
        // Day mode ignores filterType and leaves both icons hidden.
        if (mStatisticsTimeType == StatisticsTimeType.DAY.type){
            val buffer = StringBuffer()
            if (item.clockInReissues.isNotEmpty()) {
                buffer.append(context.getString(R.string.correction_x_times, item.clockInReissues.size))
            }

            // The separator goes between the reissue text and the first leave only when both are
            // present.
            if (!buffer.isNullOrEmpty() && item.leaves.isNotEmpty()) {
                buffer.append("、")
            }
            item.leaves.forEach {
                buffer.append(
                    it.leaveName + it.days + " " + (if (it.timeType == 1) context.getString(
                        R.string.day3
                    ) else context.getString(R.string.hour))
                )
                // Every leave is followed by a separator, and the step below removes the last one.
                buffer.append("、")
            }
            // With an empty buffer lastIndexOf returns -1 and length - 1 is also -1, so the
            // isNotEmpty check is what keeps deleteCharAt from being called with -1; otherwise a
            // text such as "…1 day、" loses only its final "、".
            val compare = buffer.lastIndexOf("、")
            if (buffer.isNotEmpty() && compare == buffer.length - 1) {
                buffer.deleteCharAt(buffer.length - 1)
            }
            binding.tvStatus.text = buffer.toString()
        }else{
            // Any filterType outside the companion constants matches no branch, so tvStatus text
            // is not set.
            when (filterType) {
                leaves -> {
                    binding.tvStatus.text = context.resources.getQuantityString(
                        R.plurals.times,
                        item.leaves.size,
                        item.leaves.size
                    )
                }
                clockInReissues -> {
                    binding.tvStatus.text = context.resources.getQuantityString(
                        R.plurals.times,
                        item.clockInReissues.size,
                        item.clockInReissues.size
                    )
                }
                all -> {
                    binding.tvStatus.text =
                        context.resources.getQuantityString(
                            R.plurals.times,
                            item.totalNum,
                            item.totalNum
                        )
                    // The leave and punch icons are shown only in the all filter. Other filters and
                    // day mode keep them hidden.
                    binding.ivLeave.isVisible = item.leaves.isNotEmpty()
                    binding.ivPunch.isVisible = item.clockInReissues.isNotEmpty()
                }
            }
        }
    }
}
