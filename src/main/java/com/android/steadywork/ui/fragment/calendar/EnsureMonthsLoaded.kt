/*
 * Loads stored schedules for steadyWorkId, builds events for the span covering localToLoad, and
 * merges them into the cache on the main thread. The merge happens only if eventsCacheVersion
 * still equals the version captured when loading began; a stale version defers the months instead,
 * and deferred loads are drained in every case.
 */
package com.android.steadywork.ui.fragment.calendar

import android.util.Log

import com.android.steadywork.app.db.room.Repositories
import com.android.steadywork.app.db.room.mapper.toSchedules
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean

import java.time.LocalDate
import java.time.YearMonth
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从数据库加载 localToLoad 各月份的日程，并在主线程合并到事件缓存。
 */
internal suspend fun CalendarHomeFragment.ensureMonthsLoaded(
    steadyWorkId: String,
    localToLoad: List<YearMonth>,
    localLoadStartVersion: Long
) {
    // Cancellation is rethrown so the coroutine still stops; other failures are logged and yield
    // null, which skips the merge.
    val scheduleEntities =
        runCatching { Repositories.lcRepository.getScheduleList(steadyWorkId).toSchedules() }
            .onFailure { throwable ->
                if (throwable is CancellationException) {
                    throw throwable
                }
                Log.e(TAG, "Failed to load local calendar cache", throwable)
            }
            .getOrNull()

    // The span runs from the first day of the earliest month to the last day of the latest, so
    // March and May give March 1 to May 31, April included; minOf throws on an empty list.
    val localRangeStart = localToLoad.minOf { ym -> ym.atDay(1) }
    val localRangeEnd = localToLoad.maxOf { ym -> ym.atEndOfMonth() }
    val localDelta: Map<LocalDate, List<ScheduleEventBean.Schedule>>? = scheduleEntities?.let { scheduleEntities ->
        buildEventsForRange(
            scheduleEntities,
            localRangeStart,
            localRangeEnd
        )
    }


    withContext(Dispatchers.Main) {
        mViewModel.localPendingMonths.removeAll(localToLoad.toSet())

        val canApplyLocalDelta =
            localDelta != null && localLoadStartVersion == eventsCacheVersion
        if (canApplyLocalDelta) {
            replaceEventsCacheForDateRange(localDelta!!, localRangeStart, localRangeEnd)
            publishEventsMap()

            localToLoad.forEach { month ->
                mViewModel.loadedMonths.add(month)
            }
            updateLoadedWindow()
        } else if (localDelta != null) {
            deferredLocalMonths.addAll(localToLoad)
        }

        drainDeferredLocalLoad()
    }
}
