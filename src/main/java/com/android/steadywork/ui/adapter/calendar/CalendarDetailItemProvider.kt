package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.DatetimeUtil
import com.android.steadywork.app.util.LeaveScheduleDisplayUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.Calendar

class CalendarDetailItemProvider : BaseNodeProvider() {

    override val layoutId = R.layout.item_calendar_list_detail
    /**
     * View type 1 separates these rows from the month header rows, which
     * CalendarDetailNodeProvider gives type 0.
     */
    override val itemViewType = 1

    override fun convert(helper: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: BaseNode) {
        // The cast assumes only schedule nodes reach this provider; any other node type throws
        // ClassCastException.
        val data = item as ScheduleEventBean.Schedule

        bindTitle(helper, data)
        // Color.parseColor throws IllegalArgumentException if data.color is not a parseable color
        // string such as "#RRGGBB".
        helper.getView<View>(R.id.viewVerticalLine).setBackgroundColor(Color.parseColor(data.color))

        helper.setText(
            R.id.tvSubtitle,
            buildSubtitle(
                data,
                ScheduleTimeZoneUtil.serverTimeToLocalCalendar(
                    data.startTime,
                    data.calendarFestivalType,
                    data.timeShowType
                ),
                ScheduleTimeZoneUtil.serverTimeToLocalCalendar(
                    data.endTime,
                    data.calendarFestivalType,
                    data.timeShowType
                )
            )
        )
    }

    private fun bindTitle(helper: com.chad.library.adapter.base.viewholder.BaseViewHolder, data: ScheduleEventBean.Schedule) {
        // Types 4 and 7 with a non-empty extendValue1 get an age-prefixed title, e.g. age 30 and
        // name "Ann" give "30-Ann". Every other case starts from the name.
        val title = if (data.extendValue1.isNotEmpty() && (data.calendarFestivalType == 4 || data.calendarFestivalType == 7)) {
            "${data.age}-${data.name}"
        } else {
            val hasVipTitle = data.userType == 2
            // A userType of 2 puts the known_title_prefix string in front of the name.
            var base = if (hasVipTitle) context.getString(R.string.known_title_prefix) + data.name else data.name
            if (data.calendarFestivalType == 1) {
                val arr = data.extendValue1.split(",")
                // Only the first comma-separated field of extendValue1 matters. If it is missing
                // or not a number it defaults to 1, which gives the rest suffix. "2,…" gives the
                // work suffix.
                val dayType = arr.getOrNull(0)?.toIntOrNull() ?: 1
                arr.getOrNull(1)?.toIntOrNull()
                arr.getOrNull(2)?.toIntOrNull()
                val suffix = if (dayType == 1) context.getString(R.string.holiday_title_rest) else context.getString(R.string.holiday_title_work)
                base = base + suffix
            }
            base
        }
        helper.setText(R.id.tvTitle, title)
    }

    private fun buildFestivalTime(data: ScheduleEventBean.Schedule, local: Calendar): String {
        val time = DatetimeUtil.formatCalendarDetailBirth(local, context)
        // A createSource of 1 appends the all-day label after the formatted date.
        return if (data.createSource == 1) "$time${context.getString(R.string.schedule_birth_all_day)}" else time
    }

    private fun buildHolidayTime(data: ScheduleEventBean.Schedule, localStart: Calendar, localEnd: Calendar): String {
        val start = DatetimeUtil.formatCalendarToDo(localStart, true, false, false)
        // A holiday spanning several days goes to buildNormalTime with start and end converted
        // again by the one-argument serverTimeToLocalCalendar, not with localStart and localEnd.
        if (!DatetimeUtil.isSameDay(localStart, localEnd)) {
            return buildNormalTime(
                data,
                ScheduleTimeZoneUtil.serverTimeToLocalCalendar(data.startTime),
                ScheduleTimeZoneUtil.serverTimeToLocalCalendar(data.endTime)
            )
        }
        // timeShowType values 1, 2 and 3 map straight to all day, am and pm. Otherwise the marks
        // decide: both marks 1 gives am, neither gives pm, and exactly one gives all day.
        val suffix = when (data.timeShowType) {
            1 -> context.getString(R.string.all_day)
            2 -> context.getString(R.string.am)
            3 -> context.getString(R.string.pm)
            else -> {
                val morning = data.startTimeMark == 1
                val night = data.endTimeMark == 1
                if (morning && night) context.getString(R.string.am)
                else if (!morning && !night) context.getString(R.string.pm)
                else context.getString(R.string.all_day)
            }
        }
        return "$start $suffix"
    }

    private fun buildLeaveTime(data: ScheduleEventBean.Schedule): String {
        return LeaveScheduleDisplayUtil.formatLeaveDetailTime(
            context,
            data.startTime,
            data.endTime,
            data.timeShowType,
            data.startTimeMark,
            data.endTimeMark
        )
    }

    private fun buildNormalTime(data: ScheduleEventBean.Schedule, localStart: Calendar, localEnd: Calendar): String {
        val start = DatetimeUtil.formatCalendarToDo(localStart, true, false, false)
        val end = DatetimeUtil.formatCalendarToDo(localEnd, true, false, false)
        // All-day events show the date with the all-day label, and show a "start - end" range only
        // when the local days differ.
        if (ScheduleTimeZoneUtil.isTrustedAllDay(data.isAllDay, data.startTime, data.calendarFestivalType)) {
            return if (DatetimeUtil.isSameDay(localStart, localEnd)) {
                "$start${context.getString(R.string.schedule_birth_all_day)}"
            } else {
                "$start - $end${context.getString(R.string.schedule_birth_all_day)}"
            }
        }
        // A timed event on one day shows only HH:mm for the end, e.g. a detailed start followed by
        // " - 18:00".
        if (DatetimeUtil.isSameDay(localStart, localEnd)) {
            return "${DatetimeUtil.formatCalendarDetail(localStart, context)} - ${localEnd.time.toTimeStampString("HH:mm")}"
        }
        return "${DatetimeUtil.formatCalendarDetail(localStart, context)} - ${DatetimeUtil.formatCalendarDetail(localEnd, context)}"
    }

    private fun buildTodoTime(data: ScheduleEventBean.Schedule, localStart: Calendar, localEnd: Calendar): String {
        return if (!data.isAllDay) {
            DatetimeUtil.formatCalendarDetail(localStart, context)
        } else {
            buildNormalTime(data, localStart, localEnd)
        }
    }

    private fun buildSubtitle(data: ScheduleEventBean.Schedule, localStart: Calendar, localEnd: Calendar): String {
        // The leave check runs before the type switch, so a leave entry uses the leave format
        // whatever its calendarFestivalType. That formatter receives the raw server times, not the
        // local Calendars.
        return if (LeaveScheduleDisplayUtil.isLeave(
                data.calendarFestivalType,
                data.calendarFestivalTypeId,
                data.name
            )
        ) {
            buildLeaveTime(data)
        } else {
            when {
                data.calendarFestivalType == 1 -> buildHolidayTime(data, localStart, localEnd)
                // Festival types 4 and 7 show only the start time and ignore localEnd.
                listOf(4, 7).contains(data.calendarFestivalType) -> buildFestivalTime(data, localStart)
                data.calendarFestivalType == 3 -> buildTodoTime(data, localStart, localEnd)
                else -> buildNormalTime(data, localStart, localEnd)
            }
        }
    }
}
