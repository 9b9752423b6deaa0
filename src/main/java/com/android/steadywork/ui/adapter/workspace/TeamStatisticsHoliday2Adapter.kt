/*
 * Binds one team member per row (avatar, organization names, user name and a status summary). In
 * day mode, the default, the status merges one reissue entry and every leave into a single list
 * ordered by latest event time; in any other mode it shows a plural "times" count picked by
 * filterType. setFilterType redraws all rows at once, while setStatisticsTimeType only stores the
 * mode, so the caller has to refresh the list before the new mode shows.
 */
package com.android.steadywork.ui.adapter.workspace

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import com.android.steadywork.R
import com.android.steadywork.app.util.DensityUtil
import com.android.steadywork.data.model.bean.workspace.StatisticsHolidayBean
import com.android.steadywork.data.model.bean.workspace.eventSortTimeMillis
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.ItemTeamStatisticsPunch2Binding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.blankj.utilcode.util.ScreenUtils

/**
 * description: 团队
 */
class TeamStatisticsHoliday2Adapter :
    BaseQuickAdapter<StatisticsHolidayBean, BaseDataBindingHolder<ItemTeamStatisticsPunch2Binding>>(
        R.layout.item_team_statistics_punch_2) {

    //默认时按天统计，休假和打卡修正中任意事件对当前这天属性进行统计
    private var mStatisticsTimeType = StatisticsTimeType.DAY.type
    /**
     * Holds one of the companion constants; a value outside them matches no branch in convert, so
     * tvStatus text is not set in non-day mode.
     */
    private var filterType: Int = all

    fun setFilterType(filterType: Int) {
        this.filterType = filterType
        notifyDataSetChanged()
    }

    fun setStatisticsTimeType(mStatisticsTimeType: Int) {
        // Unlike setFilterType, no notifyDataSetChanged is called, so rows already bound keep
        // their old text.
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

        // Each status and leave text is capped at half the screen width minus 32dp; on a 1080px
        // screen at density 3, 32dp is 96px, so each cap is (1080 - 96) / 2 = 492px.
        val itemWith = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(context, 32)
        binding.tvLeave.maxWidth = itemWith / 2
        binding.tvStatus.maxWidth = itemWith / 2

        binding.ivAvatar.setImageHeaderUrl(item.picture)
        binding.tvCompany.text = item.orgNames
        binding.tvName.text = item.userName
        binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.text_color_ffae21))
        // Day mode ignores filterType completely.
        if (mStatisticsTimeType == StatisticsTimeType.DAY.type){
            binding.tvStatus.text = buildMergedDayStatusText(context, item)
        }else{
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
                // The all filter uses totalNum from the bean as given, not the sum of the two list
                // sizes.
                all -> {
                    binding.tvStatus.text =
                        context.resources.getQuantityString(
                            R.plurals.times,
                            item.totalNum,
                            item.totalNum
                        )
                }
            }
        }
    }

    /**
     * Pairs one display fragment with the time used to order it.
     */
    data class HolidayStatusItem(val sortTime: Long, val text: String)

    /**
     * 同一天内休假与补打卡合并展示，按最晚发生时间降序，中间用顿号分隔
     */
    private fun buildMergedDayStatusText(context: Context, bean: StatisticsHolidayBean): String {
        val items = mutableListOf<HolidayStatusItem>()
        if (bean.clockInReissues.isNotEmpty()) {
            // Every reissue collapses into one entry, keyed by the latest reissue time; each leave
            // below gets its own entry.
            val latest = bean.clockInReissues.maxOf { eventSortTimeMillis(it) }
            items.add(HolidayStatusItem(latest, context.getString(R.string.correction_x_times, bean.clockInReissues.size)))
        }
        /**
         * timeType 1 uses the day3 string and any other value the hour string, so days 2 with
         * timeType 1 gives the leave name, "2 " and that day string.
         */
        bean.leaves.forEach { leave ->
            val text = leave.leaveName + leave.days + " " +
                    if (leave.timeType == 1) context.getString(R.string.day3)
                    else context.getString(R.string.hour)
            items.add(HolidayStatusItem(eventSortTimeMillis(leave), text))
        }
        /**
         * sortedByDescending is stable, so on equal times the reissue entry stays before the
         * leaves. The ideographic comma joins the parts, and when both lists are empty the result
         * is "".
         */
        return items.sortedByDescending { it.sortTime }.joinToString("\u3001") { it.text }
    }

}
