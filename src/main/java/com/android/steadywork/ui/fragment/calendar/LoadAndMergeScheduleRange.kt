/*
 * Loads the schedule list for steadyWorkId and expands it into events for the given date range. On
 * the main dispatcher, it merges those events into the fragment's event cache, records the months
 * as loaded, publishes the events map and refreshes the loaded window.
 */
package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.app.db.room.Repositories
import com.android.steadywork.app.db.room.mapper.toSchedules
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadAndMergeScheduleRange(
    steadyWorkId: String,
    fragment: CalendarHomeFragment,
    rangeStart: LocalDate,
    rangeEnd: LocalDate,
    localVersion: Long,
    months: List<YearMonth>,
) {
    val schedules = Repositories.lcRepository.getScheduleList(steadyWorkId).toSchedules()
    val mapWeek = fragment.buildEventsForRange(schedules, rangeStart, rangeEnd)
    withContext(Dispatchers.Main) {
        // A version mismatch means the cache changed after this load began, so the stale result is
        // dropped and none of the following steps run.
        if (localVersion != fragment.eventsCacheVersion) {
            return@withContext
        }
        fragment.replaceEventsCacheForDateRange(mapWeek, rangeStart, rangeEnd)
        months.forEach { fragment.mViewModel.loadedMonths.add(it) }
        fragment.publishEventsMap()
        fragment.updateLoadedWindow()
    }
}
