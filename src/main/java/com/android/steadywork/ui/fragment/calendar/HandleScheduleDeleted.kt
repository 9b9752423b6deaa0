package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.app.db.room.Repositories
import o00.s0

/**
 * Deletes the schedule shown by [fragment], using its pending delete scope.
 */
internal suspend fun s0.deleteSchedule(fragment: ScheduleDetailFragment) {
    // A missing start time is sent as an empty string instead of null.
    Repositories.lcRepository.deleteSchedule(
        fragment.calendarId,
        fragment.scheduleId,
        fragment.scheduleStartTime ?: "",
        fragment.pendingDeleteScope
    )
}
