/*
 * Binds one day cell of the personal statistics calendar and, on tap, makes that day the
 * fragment's selected date. The calendar sets day before each bind, and the click handler reads it
 * together with the fragment's selection, event map, view models and jobs, then writes the new
 * selection back. A tap redraws the new and old cells, requests holiday totals for that single day
 * and resets the punch labels. Days after today then load future records and show the future
 * state, while today and past days cancel pending jobs and load past records.
 */
package com.android.steadywork.ui.fragment.workspace

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.databinding.CalendarDayItemMineStatisticsBinding
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.ViewContainer

/**
 * 日历数据容器
 */
@SuppressLint("SetTextI18n")
class MineStatisticsDayViewContainer(
    fragment: MineStatisticsDayFragment,
    view: View
) : ViewContainer(view) {
    // 日历模型
    lateinit var day: CalendarDay
    // 这个 day 的 view 布局
    private val binding = CalendarDayItemMineStatisticsBinding.bind(view)
    // 日历天
    val textView: TextView = binding.exOneDayText
    // 日历正常打卡天
    val normalDot: View = binding.viewWorkDot3
    // 日历请假天
    val askForLeaveDot: View = binding.viewWorkDot2
    // 日历异常天
    val abnormalDot: View = binding.viewWorkDot1
    // 日历背景
    val bg: View = binding.clCalendarDay

    init {
        view.setOnClickListener {
            // Only days inside the shown month react, and tapping the already selected day does
            // nothing.
            if (day.position == DayPosition.MonthDate && fragment.selectedDate != day.date) {
                // The old date is kept so its cell is redrawn as well once the selection moves.
                val oldDate = fragment.selectedDate
                fragment.selectedDate = day.date
                // The cached record comes from eventsMap, or null when the map has no entry for
                // the new date.
                fragment.mineStatisticsBeforeResp = fragment.eventsMap[fragment.selectedDate]
                fragment.mDatabind.exOneMonthCalendar.notifyDateChanged(day.date)
                fragment.mDatabind.exOneMonthCalendar.notifyDateChanged(oldDate)
                //加载指定天的假期汇总
                fragment.requestWorkSpaceViewModel.getPersonStatisticsHoliday(
                    fragment.selectedDate.toString(),
                    fragment.selectedDate.toString(),
                    fragment.userId, fragment.punchMainViewModel.tenantId.get()
                )
                //设置文案
                fragment.mDatabind.tvPunchEvent1.text =
                    fragment.getString(R.string.start_work)
                fragment.mDatabind.tvPunchEvent2.text =
                    fragment.getString(R.string.off_work)
                // isAfter is strict, so today itself takes the else branch and loads past records.
                if (fragment.selectedDate.isAfter(fragment.today)) {
                    fragment.requestPunchViewModel.getMineStatisticsAfterRecord(
                        fragment.userId,
                        fragment.selectedDate.toString(),
                        fragment.punchMainViewModel.tenantId.get()
                    )
                    //未来空状态
                    fragment.applyPunchState(
                        MineStatisticsDayFragment.PunchUiState.Future(true, false, false)
                    )

                } else {
                    //取消加载
                    fragment.beforeJob?.cancel()
                    // Both pending jobs are cancelled before a new one starts, so an earlier
                    // selection's request is stopped first.
                    fragment.todayJob?.cancel()
                    //加载之前的日期数据
                    fragment.beforeJob =
                        fragment.requestPunchViewModel.getMineStatisticsBeforeRecord(
                            fragment.userId,
                            fragment.selectedDate.format(fragment.formatter),
                            fragment.selectedDate.format(fragment.formatter),
                            fragment.punchMainViewModel.tenantId.get()
                        )
                    // The view is refreshed right away from the cached entry set above, while the
                    // returned job carries the new request.
                    fragment.updateBeforeView()
                }
            }
        }
    }
}
