/*
 * Deletes the fragment's current schedule through the repository, reading the calendar id,
 * schedule id and start time from the fragment.
 */
package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.app.db.room.Repositories
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.deleteMeetingSchedule(fragment: MeetingDetailFragment) {
    val calendarId: Long = fragment.calendarId
    val scheduleId: String = fragment.scheduleId
    // A null start time is passed on as an empty string.
    val scheduleStartTime: String = fragment.scheduleStartTime ?: ""

    Repositories.lcRepository.deleteSchedule(
        calendarId,
        scheduleId,
        scheduleStartTime,
        3
    )
}
