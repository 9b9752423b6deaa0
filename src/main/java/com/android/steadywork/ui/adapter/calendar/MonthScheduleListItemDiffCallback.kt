/*
 * Tells DiffUtil how to match month schedule rows between two list versions. Identity is decided
 * per row type, and rows of different types never match. Content equality relies on data class
 * equals, so any changed field causes a rebind.
 */
package com.android.steadywork.ui.adapter.calendar

import androidx.recyclerview.widget.DiffUtil

class MonthScheduleListItemDiffCallback : DiffUtil.ItemCallback<MonthScheduleListItem>() {

    override fun areItemsTheSame(oldItem: MonthScheduleListItem, newItem: MonthScheduleListItem): Boolean {
        return when {
            oldItem is MonthScheduleListItem.MonthHeaderRow && newItem is MonthScheduleListItem.MonthHeaderRow ->
                oldItem.month == newItem.month && oldItem.style == newItem.style

            oldItem is MonthScheduleListItem.DayHeaderRow && newItem is MonthScheduleListItem.DayHeaderRow ->
                oldItem.date == newItem.date

            // The same scheduleId on two dates counts as two separate rows, for example one
            // schedule shown under each day it covers.
            oldItem is MonthScheduleListItem.ScheduleRow && newItem is MonthScheduleListItem.ScheduleRow ->
                oldItem.date == newItem.date && oldItem.schedule.scheduleId == newItem.schedule.scheduleId

            oldItem is MonthScheduleListItem.TodoRow && newItem is MonthScheduleListItem.TodoRow ->
                oldItem.date == newItem.date && oldItem.schedule.scheduleId == newItem.schedule.scheduleId

            oldItem is MonthScheduleListItem.EmptyDayRow && newItem is MonthScheduleListItem.EmptyDayRow ->
                oldItem.date == newItem.date && oldItem.style == newItem.style

            else -> false
        }
    }

    /**
     * Generated equals compares every constructor field, including isFirstInDay and the whole
     * Schedule object.
     */
    override fun areContentsTheSame(oldItem: MonthScheduleListItem, newItem: MonthScheduleListItem): Boolean =
        oldItem == newItem
}
