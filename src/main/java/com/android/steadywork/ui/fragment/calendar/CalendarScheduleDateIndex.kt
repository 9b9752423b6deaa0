/*
 * Builds per-day lookup maps for calendar items. The generic function spreads each item's
 * inclusive start-to-end date span, clipped to a requested window, across every day it covers,
 * then optionally sorts each day's list. The schedule wrapper gets those dates and sort keys by
 * converting server times through ScheduleTimeZoneUtil. The month helper gives the first and last
 * day of a set of months, which can serve as the window.
 */
package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import java.time.LocalDate
import java.time.YearMonth

/**
 * 将条目按起止日期（含）展开并索引到每一天，跨日条目会出现在其覆盖的每一天。
 */
fun <T> indexItemsByInclusiveDateRange(
    items: Iterable<T>,
    rangeStart: LocalDate,
    rangeEnd: LocalDate,
    startDateOf: (T) -> LocalDate?,
    endDateOf: (T) -> LocalDate?,
    comparator: Comparator<T>? = null,
): Map<LocalDate, List<T>> {
    // A window whose end is before its start yields an empty map.
    if (rangeEnd.isBefore(rangeStart)) return emptyMap()
    // Days are kept in first-insertion order, which may not be chronological across items.
    val map = LinkedHashMap<LocalDate, MutableList<T>>()
    for (item in items) {
        // Items whose start or end date cannot be resolved are skipped.
        val start = startDateOf(item) ?: continue
        val end = endDateOf(item) ?: continue
        if (end.isBefore(start)) continue
        if (end.isBefore(rangeStart) || start.isAfter(rangeEnd)) continue
        // Clip to the window, e.g. an item from Mar 30 to Apr 2 in an Apr 1–30 window lands on Apr
        // 1 and Apr 2 only.
        var d = maxOf(start, rangeStart)
        val last = minOf(end, rangeEnd)
        while (!d.isAfter(last)) {
            map.getOrPut(d) { mutableListOf() }.add(item)
            d = d.plusDays(1)
        }
    }
    if (comparator != null) {
        for (list in map.values) list.sortWith(comparator)
    }
    return map
}

/**
 * Within a day, schedules are ordered by converted start key, with scheduleId and then raw
 * startTime breaking ties.
 */
fun indexSchedulesByLocalDate(
    schedules: Iterable<ScheduleEventBean.Schedule>,
    rangeStart: LocalDate,
    rangeEnd: LocalDate,
): Map<LocalDate, List<ScheduleEventBean.Schedule>> = indexItemsByInclusiveDateRange(
    items = schedules,
    rangeStart = rangeStart,
    rangeEnd = rangeEnd,
    startDateOf = { s ->
        ScheduleTimeZoneUtil.serverTimeToLocalDateOrNull(
            s.startTime,
            s.calendarFestivalType,
            s.timeShowType,
            s.calendarFestivalTypeId,
            s.name,
        )
    },
    endDateOf = { s ->
        ScheduleTimeZoneUtil.serverTimeToLocalDateOrNull(
            s.endTime,
            s.calendarFestivalType,
            s.timeShowType,
            s.calendarFestivalTypeId,
            s.name,
        )
    },
    comparator = compareBy<ScheduleEventBean.Schedule> { s ->
        ScheduleTimeZoneUtil.serverTimeToLocalSortKey(
            s.startTime,
            s.calendarFestivalType,
            s.timeShowType,
            s.calendarFestivalTypeId,
            s.name,
        )
    }.thenBy { it.scheduleId }.thenBy { it.startTime },
)

/** 月份集合的起止日期（含） */
fun yearMonthRangeBounds(months: Collection<YearMonth>): Pair<LocalDate, LocalDate>? {
    // An empty collection returns null.
    val minM = months.minOrNull() ?: return null
    val maxM = months.maxOrNull() ?: return null
    return minM.atDay(1) to maxM.atEndOfMonth()
}
