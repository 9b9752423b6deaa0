package com.android.steadywork.ui.adapter.calendar

import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import java.time.LocalDate
import java.time.YearMonth

/**
 * 月日程列表：月份标题、日标题、占位行、日程行（含待办）。
 */
sealed class MonthScheduleListItem {

    /**
     * Style is part of the header's identity: two headers for the same month with different styles
     * count as different rows in the diff callback.
     */
    data class MonthHeaderRow(
        val month: YearMonth,
        val style: MonthScheduleRowStyle
    ) : MonthScheduleListItem()

    data class DayHeaderRow(
        val date: LocalDate
    ) : MonthScheduleListItem()

    /**
     * Placeholder for a date that has no rows. Its style is also compared when rows are matched.
     */
    data class EmptyDayRow(
        val date: LocalDate,
        val style: MonthScheduleRowStyle
    ) : MonthScheduleListItem()

    /**
     * 日程展示行。
     */
    data class ScheduleRow(
        val date: LocalDate,
        val schedule: ScheduleEventBean.Schedule,
        /** 该日内第一条 */
        val isFirstInDay: Boolean = true
    ) : MonthScheduleListItem(), ScheduleRowLike {
        /**
         * These overrides only forward to the constructor fields, so the interface view and the
         * data class always agree.
         */
        override val rowDate: LocalDate get() = date
        override val rowSchedule: ScheduleEventBean.Schedule get() = schedule
    }

    /** 待办行。 */
    data class TodoRow(
        val date: LocalDate,
        val schedule: ScheduleEventBean.Schedule
    ) : MonthScheduleListItem(), ScheduleRowLike {
        override val rowDate: LocalDate get() = date
        override val rowSchedule: ScheduleEventBean.Schedule get() = schedule
    }

    /** 日程行或待办行在逻辑上的日程维度。 */
    sealed interface ScheduleRowLike {
        val rowDate: LocalDate
        val rowSchedule: ScheduleEventBean.Schedule
    }
}
