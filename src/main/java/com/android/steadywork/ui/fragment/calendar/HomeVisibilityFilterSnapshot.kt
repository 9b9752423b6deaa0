/*
 * Reads the calendar and type selections from the cache once, then tests each schedule against
 * those fixed sets without reading the cache again. fromCache builds the snapshot, and
 * matchesCalendar and matchesType are applied to each schedule.
 */
package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ScheduleLeaveRecognitionUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean

/** 主日历「日历可见」筛选的单次求值快照。 */
data class HomeVisibilityFilterSnapshot(
    val selectedCalendarIds: Set<Long>?,
    val selectedTypePairs: Set<Pair<Int, Int>>,
    val selectedTypeSet: Set<Int>,
) {
    fun matchesCalendar(s: ScheduleEventBean.Schedule): Boolean {
        // Null means there is no calendar filter, so every schedule passes. An empty set means
        // nothing is selected, so no schedule passes.
        val allow = selectedCalendarIds ?: return true
        if (allow.isEmpty()) return false
        return s.calendarId in allow || s.parentCalendarId in allow
    }

    fun matchesType(s: ScheduleEventBean.Schedule): Boolean {
        val type = ScheduleLeaveRecognitionUtil.effectiveType(
            s.calendarFestivalType,
            s.calendarFestivalTypeId,
            s.name,
        )
        // 类型 99 按 (类型, 类型 id) 匹配，id 为 0 表示该类型全部
        return if (type == 99) {
            selectedTypePairs.contains(type to s.calendarFestivalTypeId) ||
                selectedTypePairs.contains(type to 0)
        } else {
            selectedTypeSet.contains(type)
        }
    }

    companion object {
        fun fromCache(): HomeVisibilityFilterSnapshot {
            // An empty cached list gives null, which means no filter; otherwise the set holds only
            // the selected ids.
            val calendarIds = CacheUtil.getCalendarIdList()
                .takeIf { it.isNotEmpty() }
                ?.asSequence()
                ?.filter { it.selected }
                ?.map { it.calendarId }
                ?.toSet()
            val typePairs = selectedVisibleCalendarTypePairs()
            return HomeVisibilityFilterSnapshot(
                selectedCalendarIds = calendarIds,
                selectedTypePairs = typePairs,
                selectedTypeSet = typePairs.mapTo(HashSet(typePairs.size)) { it.first },
            )
        }
    }
}
