/*
 * Binds one team member per row: the name, and a status text chosen by the option the host last
 * set through setOptionPosition and the period set through setStatisticsTimeType. Both setters
 * only store the value, so the host must refresh the list before rows already drawn change.
 */
package com.android.steadywork.ui.adapter.workspace

import com.android.steadywork.R
import com.android.steadywork.data.model.bean.workspace.ClockInDetailsBean
import com.android.steadywork.data.model.enums.StatisticsTimeType
import com.android.steadywork.databinding.ItemTeamStatisticsPunchBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * description: 团队打卡统计，每行一个成员及其所选状态的次数
 * optionPosition follows the fragment's options: 0 all, 1 normal, 2 late, 3 early, 4 not punched
 * in, 5 absent, 6 (day only) no record yet.
 */
class TeamStatisticsPunchAdapter :
    BaseQuickAdapter<ClockInDetailsBean, BaseDataBindingHolder<ItemTeamStatisticsPunchBinding>>(
        R.layout.item_team_statistics_punch) {

    private var optionPosition = 0
    private var statisticsTimeType = StatisticsTimeType.DAY.type

    fun setOptionPosition(optionPosition: Int) {
        this.optionPosition = optionPosition
    }

    fun setStatisticsTimeType(statisticsTimeType: Int) {
        this.statisticsTimeType = statisticsTimeType
    }

    override fun convert(holder: BaseDataBindingHolder<ItemTeamStatisticsPunchBinding>, item: ClockInDetailsBean) {
        val binding = holder.dataBinding ?: return
        binding.tvName.text = item.userName
        // The order lets option n in 2..5 read counts[n - 2], so option 3 (early) maps to index 1,
        // which is earlyNum.
        val counts = listOf(
            R.string.punch_status_lately to item.latelyNum,
            R.string.punch_status_early to item.earlyNum,
            R.string.punch_status_not_punched_in to item.lackNum,
            R.string.punch_status_absenteeism to item.absenteeismNum
        )
        // For "all", or any option outside 1..6, every status with a count above zero is joined
        // with "、". For example, late 2 and absent 1 in week mode give the late text plus " 2",
        // then the absent text plus " 1". With no count above zero the row reads normal.
        binding.tvStatus.text = when (optionPosition) {
            in 2..5 -> counts[optionPosition - 2].let { (name, num) -> statusText(name, num) }
            1 -> context.getString(R.string.punch_state_normal)
            6 -> context.getString(R.string.punch_status_in_processing)
            else -> counts.filter { it.second > 0 }.joinToString("、") { (name, num) -> statusText(name, num) }
                .ifEmpty { context.getString(R.string.punch_state_normal) }
        }
    }

    /**
     * A day counts once per status; week and month add the number of times.
     */
    private fun statusText(name: Int, num: Int): String =
        if (statisticsTimeType == StatisticsTimeType.DAY.type) context.getString(name)
        else context.getString(name) + " " + num
}
