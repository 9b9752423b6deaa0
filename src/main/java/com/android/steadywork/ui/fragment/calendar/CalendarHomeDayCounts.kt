package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean

/**
 * How many to-dos each to-do tab of the calendar home holds: unfinished, completed and created
 * by me.
 */
data class CalendarHomeDayCounts(
    val todoUnfinished: Int,
    val todoCompleted: Int,
    val todoMyCreated: Int,
)

/**
 * Counts the to-dos of [list] that each tab shows to the user with one of [myUserIds].
 */
internal fun computeCalendarHomeDayCounts(
    list: List<ScheduleEventBean.Schedule>,
    myUserIds: Set<Long>,
): CalendarHomeDayCounts = CalendarHomeDayCounts(
    todoUnfinished = list.count { todoMatchesTabForUser(it, CALENDAR_TODO_TAB_UNFINISHED, myUserIds) },
    todoCompleted = list.count { todoMatchesTabForUser(it, CALENDAR_TODO_TAB_COMPLETED, myUserIds) },
    todoMyCreated = list.count { todoMatchesTabForUser(it, CALENDAR_TODO_TAB_CREATED, myUserIds) },
)

object CalendarHomeFilterCountFormat {
    /** "Label (3)" when there is something to count, the bare label otherwise. */
    fun labelWithOptionalCount(label: String, count: Int): String =
        if (count > 0) "$label ($count)" else label
}
