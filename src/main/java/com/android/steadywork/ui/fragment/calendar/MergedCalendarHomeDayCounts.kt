/*
 * Passes the schedule list and the caller's own user ids unchanged to computeCalendarHomeDayCounts
 * and returns its result.
 */
package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean

internal suspend fun computeMergedCalendarHomeDayCounts(list: List<ScheduleEventBean.Schedule>, myUserIds: Set<Long>): CalendarHomeDayCounts =
    computeCalendarHomeDayCounts(list, myUserIds)
