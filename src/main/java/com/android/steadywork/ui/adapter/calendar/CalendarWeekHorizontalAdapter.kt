/*
 * Lays out one day's schedules as a horizontal strip of cards, each as wide as its share of the
 * viewed day's minutes. Every binding depends on the mutable currentDate, which clips the item's
 * range for the width, chooses the time label and feeds the leave and holiday text helpers.
 * Binding first writes a general time label (all day, whole day, start time or end time). Leave
 * items (icon type 5) and type 1 items then overwrite that label, so this order decides what is
 * shown. Server times are converted through ScheduleTimeZoneUtil, and expiry drives the faded
 * styling applied last through CalendarWeekScheduleStyleHelper.
 */
package com.android.steadywork.ui.adapter.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.LeaveScheduleDisplayUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.databinding.ItemWeekCalendarHorizontalType1Binding
import com.chad.library.adapter4.BaseMultiItemAdapter
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.roundToInt

class CalendarWeekHorizontalAdapter : BaseMultiItemAdapter<ScheduleEventBean.Schedule>() {

    companion object {
        private const val SECTION_TYPE = 11
        private const val ITEM_TYPE = 10

        /**
         * Minutes in one day: the denominator for the width fraction, the upper clamp on covered
         * minutes, and the value returned for all-day items.
         */
        private const val MINUTES_PER_DAY = 24 * 60
        /**
         * Card widths in dp: a full day maps to 168, and shorter items are never narrower than 80.
         */
        private const val MAX_WIDTH_DP = 168f
        private const val MIN_WIDTH_DP = 80f // 可以根据需要调整最小值
    }

    /** 当前页面显示的日期 */
    var currentDate: LocalDate = LocalDate.now()
    /**
     * A 24-hour pattern, so 18:05 prints as "18:05" and not with an AM/PM marker.
     */
    val formatter = DateTimeFormatter.ofPattern("HH:mm")

    /**
     * Holds the inflated binding so that onBind reaches the views without lookups.
     */
    class ItemVH(val viewBinding: ItemWeekCalendarHorizontalType1Binding) :
        RecyclerView.ViewHolder(viewBinding.root)

    init {
        addItemType(ITEM_TYPE, object :OnMultiItemAdapterListener<ScheduleEventBean.Schedule, ItemVH> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemVH {
                val viewBinding = ItemWeekCalendarHorizontalType1Binding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                return ItemVH(viewBinding)
            }

            override fun onBind(
                holder: ItemVH,
                position: Int,
                item: ScheduleEventBean.Schedule?
            ) {
                // Null items are skipped without changing the view.
                if (null == item) return

                val isLeaveSpecial = LeaveScheduleDisplayUtil.isLeave(
                    attendanceValue = item.calendarFestivalType,
                    absenceValue = item.calendarFestivalTypeId,
                    absenceType = item.name
                )

                // Width is set on every bind because it depends on both the item and currentDate;
                // height fills the strip.
                holder.viewBinding.root.apply {
                    val wrapperLp = layoutParams
                    wrapperLp.width = itemWidthPx(context, item)
                    wrapperLp.height = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams = wrapperLp
                }

                // The busy icon is visible only when busyType is 0.
                holder.viewBinding.ivIsBusy.isVisible = item.busyType == 0
                val calendarTypeMeta = ScheduleTypeIconStyleHelper.resolveTypeMeta(item.calendarFestivalType, item.calendarFestivalTypeId)

                // 解析服务器时间
                val startDateTime = ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
                    item.startTime,
                    item.calendarFestivalType,
                    item.timeShowType,
                    item.calendarFestivalTypeId,
                    item.name
                )
                val endDateTime = ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
                    item.endTime,
                    item.calendarFestivalType,
                    item.timeShowType,
                    item.calendarFestivalTypeId,
                    item.name
                )
                val isExpiredItem = isTimeExpired(item.endTime, item.calendarFestivalType, item.calendarFestivalTypeId, item.name)

                // All-day items that are not leave get the all-day label and skip the date
                // comparisons.
                if (!isLeaveSpecial && ScheduleTimeZoneUtil.isTrustedAllDay(item.isAllDay, item.startTime, item.calendarFestivalType)) {
                    holder.viewBinding.tvScheduleTime.text =
                        context.getString(R.string.schedule_birth_all_day)
                } else {
                    val startDate = startDateTime.toLocalDate()
                    val endDate = endDateTime.toLocalDate()
                    val nonLeaveAllDay = !isLeaveSpecial && ScheduleTimeZoneUtil.isTrustedAllDay(
                        item.isAllDay,
                        item.startTime,
                        item.calendarFestivalType
                    )
                    // Strictly between start and end date: an item from Mon 09:00 to Wed 18:00
                    // gives "whole day" when currentDate is Tue.
                    val isCurrentDate = isLocalDateBetween(
                        currentDate,
                        startDate,
                        endDate
                    ) || nonLeaveAllDay
                    if (isCurrentDate) {
                        holder.viewBinding.tvScheduleTime.text =
                            context.getString(R.string.whole_day)
                    } else {
                        // In the same Mon–Wed example, Mon shows "09:00" and Wed shows "18:00"
                        // followed by the end label; an item that starts and ends on currentDate
                        // falls through and shows its start time.
                        if (startDate.isEqual(currentDate) && !endDate.isEqual(currentDate)) {
                            holder.viewBinding.tvScheduleTime.text = startDateTime.format(formatter)
                        } else if (!startDate.isEqual(currentDate) && endDate.isEqual(currentDate)) {
                            holder.viewBinding.tvScheduleTime.text =
                                endDateTime.format(formatter) + " " + context.getString(R.string.end)
                        } else {
                            holder.viewBinding.tvScheduleTime.text = startDateTime.format(formatter)
                        }
                    }
                }

                // Leave forces icon type 5 whatever calendarFestivalType is, and that type
                // replaces the time label just written.
                val scheduleIconType = if (isLeaveSpecial) 5 else item.calendarFestivalType
                if (scheduleIconType == 5) {
                    bindLeaveWeekTimeText(
                        holder.viewBinding.tvScheduleTime,
                        context,
                        item
                    )
                }

                // Resolves the calendar color from CacheUtil using the item's calendarId and its
                // own color.
                val calendarColorHex = CacheUtil.getCalendarColorHex(item.calendarId, item.color)
                CalendarWeekScheduleStyleHelper.bindScheduleTypeIcon(
                    holder.viewBinding.ivScheduleType,
                    scheduleIconType,
                    calendarTypeMeta?.calendarFestivalTypeName,
                    calendarTypeMeta?.iconUrl,
                    calendarColorHex,
                    isExpiredItem
                )

                holder.viewBinding.tvScheduleTitle.text = item.name
                // Type 1 items replace the time label with the half-day or all-day text from
                // holidayWeekTimeSuffix.
                if (scheduleIconType == 1) {
                    holder.viewBinding.tvScheduleTime.text =
                        holidayWeekTimeSuffix(context, item)
                }
                
                // 根据状态应用样式
                holder.viewBinding.root.setBackgroundResource(R.drawable.bg_ffffff_4)

                // Text and icon opacity are set last so that expired items fade whichever label
                // was chosen.
                CalendarWeekScheduleStyleHelper.applyScheduleText(
                    context = context,
                    titleText = holder.viewBinding.tvScheduleTitle,
                    timeText = holder.viewBinding.tvScheduleTime,
                    expired = isExpiredItem
                )
                CalendarWeekScheduleStyleHelper.applyStatusIcon(
                    icon = holder.viewBinding.ivIsBusy,
                    expired = isExpiredItem
                )

            }

        }).onItemViewType { position, list ->
            ITEM_TYPE
        }
    }

    /**
     * 是否是当前页面日期的区间范围内 且不等于 时间
     */
    private fun isLocalDateBetween(
        currentDay: LocalDate,
        startDay: LocalDate,
        endDay: LocalDate
    ): Boolean {
        return currentDay.isAfter(startDay) && currentDay.isBefore(endDay)
    }

    private fun maxOfLocalDateTime(a: LocalDateTime, b: LocalDateTime): LocalDateTime =
        if (a.isAfter(b)) a else b

    private fun minOfLocalDateTime(a: LocalDateTime, b: LocalDateTime): LocalDateTime =
        if (a.isBefore(b)) a else b

    /**
     * 条目在当前查看日内跨越的分钟数（[1, 当日次日零点-当日零点]），用于按时长比例算宽度。
     */
    private fun coveredMinutesInCurrentDate(item: ScheduleEventBean.Schedule): Long {
        val isLeaveSpecial = LeaveScheduleDisplayUtil.isLeave(
            attendanceValue = item.calendarFestivalType,
            absenceValue = item.calendarFestivalTypeId,
            absenceType = item.name
        )
        if (!isLeaveSpecial && ScheduleTimeZoneUtil.isTrustedAllDay(
                item.isAllDay,
                item.startTime,
                item.calendarFestivalType
            )
        ) {
            return MINUTES_PER_DAY.toLong()
        }
        val dayStart = currentDate.atStartOfDay()
        val dayEnd = currentDate.plusDays(1).atStartOfDay()
        val itemStart = ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
            item.startTime,
            item.calendarFestivalType,
            item.timeShowType,
            item.calendarFestivalTypeId,
            item.name
        )
        val itemEnd = ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
            item.endTime,
            item.calendarFestivalType,
            item.timeShowType,
            item.calendarFestivalTypeId,
            item.name
        )
        val effectiveStart = maxOfLocalDateTime(itemStart, dayStart)
        val effectiveEnd = minOfLocalDateTime(itemEnd, dayEnd)
        return ChronoUnit.MINUTES.between(effectiveStart, effectiveEnd).coerceIn(1L, MINUTES_PER_DAY.toLong())
    }

    /**
     * Converts covered minutes into pixels. For example, 360 minutes gives 0.25 × 168 = 42 dp,
     * which is raised to 80 dp, or 160 px at density 2. A full day of 1440 minutes gives 168 dp.
     */
    fun itemWidthPx(context: Context, item: ScheduleEventBean.Schedule): Int {
        val minutes = coveredMinutesInCurrentDate(item)
        val fraction = minutes.coerceAtLeast(1L).toFloat() / MINUTES_PER_DAY.toFloat()
        val widthDp = (fraction * MAX_WIDTH_DP).coerceIn(MIN_WIDTH_DP, MAX_WIDTH_DP)
        val density = context.resources.displayMetrics.density
        return (widthDp * density).roundToInt()
    }

    /** 卡片时间行：根据当前日期与起止日期及上下午标记返回「上午/下午/全天」 */
    private fun holidayWeekTimeSuffix(
        context: Context,
        item: ScheduleEventBean.Schedule
    ): String {
        // Dates are compared by day only, so times within the day do not affect which case below
        // applies.
        val startD = ScheduleTimeZoneUtil.serverTimeToLocalDate(item.startTime, 1)
        val endD = ScheduleTimeZoneUtil.serverTimeToLocalDate(item.endTime, 1)
        val sm = item.startTimeMark == 1
        val em = item.endTimeMark == 1
        val am = context.getString(R.string.am)
        val pm = context.getString(R.string.pm)
        val allDay = context.getString(R.string.all_day)

        val started = currentDate == startD
        val ended = currentDate == endD
        // With both marks equal to 1 on a single day the result is am, with neither it is pm, and
        // with mixed marks it is all day. The first day gives all day or pm, the last day gives am
        // or all day, and any day in between gives all day.
        return when {
            started && ended -> {
                if (sm != em) allDay else if (sm) am else pm
            }

            started && !ended -> if (sm) allDay else pm
            !started && ended -> if (em) am else allDay
            else -> allDay
        }
    }

    /**
     * Delegates to ScheduleTimeZoneUtil. The defaults (type 2, sub-type 0, no name) apply when
     * only a server time is passed.
     */
    fun isTimeExpired(
        serverTime: String,
        calendarFestivalType: Int = 2,
        calendarFestivalTypeId: Int = 0,
        name : String? =null
    ): Boolean {
        return ScheduleTimeZoneUtil.isServerTimeExpired(
            serverTime = serverTime,
            type = calendarFestivalType,
            leaveSubType = calendarFestivalTypeId,
            leaveTag = name
        )
    }

    private fun bindLeaveWeekTimeText(
        view: TextView,
        context: Context,
        item: ScheduleEventBean.Schedule
    ) {
        // Formats the leave text for currentDate from the item's start and end times and marks.
        val text = LeaveScheduleDisplayUtil.formatLeaveDayText(
            context = context,
            startTime = item.startTime,
            endTime = item.endTime,
            fallbackValue = item.timeShowType,
            timeShowType = item.startTimeMark,
            attendanceValue = item.endTimeMark,
            date = currentDate
        )
        // A null result becomes empty text, so no stale label is left on the row.
        view.text = text.orEmpty()
    }
}
