/*
 * Saves changed calendar schedules to the local repository, mapping each one to an entity tagged
 * with the fragment's currentSteadyWorkId.
 */
package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.app.db.room.Repositories
import com.android.steadywork.app.db.room.mapper.toEntity
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean

// Stores each changed schedule once per (calendarId, scheduleId) pair.
internal suspend fun CalendarMonthFragment.persistChangedSchedules(
    changedSchedules: List<ScheduleEventBean.Schedule>
) {
    // distinctBy keeps the first item for each key, so later duplicates in the list are dropped
    // before mapping.
    Repositories.lcRepository.insertAll(changedSchedules
            .distinctBy { it.calendarId to it.scheduleId }.map { it.toEntity(this@persistChangedSchedules.currentSteadyWorkId) }
    )
}
