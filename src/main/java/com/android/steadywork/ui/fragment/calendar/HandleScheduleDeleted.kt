package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.app.db.room.Repositories
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the schedule shown by [fragment], using its pending delete scope.
 */
internal suspend fun CoroutineScope.deleteSchedule(fragment: ScheduleDetailFragment) {
    // A missing start time is sent as an empty string instead of null.
    Repositories.lcRepository.deleteSchedule(
        fragment.calendarId,
        fragment.scheduleId,
        fragment.scheduleStartTime ?: "",
        fragment.pendingDeleteScope
    )
}
