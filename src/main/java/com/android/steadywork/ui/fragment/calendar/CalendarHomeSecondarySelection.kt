package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.app.event.CalendarScheduleDeletion
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ScheduleLeaveRecognitionUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.viewmodel.state.CalendarPrimaryFilter

internal fun anyCalendarFestivalTypeSelected(
    selectedTypePairs: Set<Pair<Int, Int>>,
    vararg types: Int,
): Boolean {
    // A type counts as selected when some pair has it as its first element; for types [3] and the
    // set {(1,0),(3,7)} the result is true, and an empty types list gives false.
    return types.any { selectedType ->
        selectedTypePairs.contains(selectedType to 0) ||
            selectedTypePairs.any { it.first == selectedType }
    }
}

internal fun filterHomeSchedules(
    scheduleList: List<ScheduleEventBean.Schedule>,
    primary: CalendarPrimaryFilter,
    tab: Int,
    myUserIds: Set<Long>,
    visibility: HomeVisibilityFilterSnapshot = HomeVisibilityFilterSnapshot.fromCache(),
): List<ScheduleEventBean.Schedule> {
    return if (primary == CalendarPrimaryFilter.Todo) {
        scheduleList.filter { schedule ->
            visibility.matchesCalendar(schedule) && todoMatchesTabForUser(schedule, tab, myUserIds)
        }
    } else {
        scheduleList.filter { schedule ->
            schedule.calendarFestivalType != 3 &&
                visibility.matchesCalendar(schedule) &&
                visibility.matchesType(schedule)
        }
    }
}

internal fun isCalendarTodoCompleted(s: ScheduleEventBean.Schedule): Boolean {
    // Completion is stored as the string "1" in extendValue1, and any other value reads as not
    // completed.
    return s.extendValue1 == "1"
}

internal fun isSameTodoOccurrence(
    schedule: ScheduleEventBean.Schedule,
    scheduleId: String,
    startTime: String,
): Boolean {
    if (schedule.scheduleId != scheduleId) return false
    // A blank startTime matches every occurrence of the id, and identical raw strings match
    // without any conversion.
    if (startTime.isBlank() || schedule.startTime == startTime) return true
    // Both times are converted with the schedule's own type and display settings and match when
    // they are equal or fall on the same local date; a conversion failure yields false.
    return runCatching {
        val first = ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
            schedule.startTime,
            schedule.calendarFestivalType,
            schedule.timeShowType,
        )
        val second = ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
            startTime,
            schedule.calendarFestivalType,
            schedule.timeShowType,
        )
        first == second || first.toLocalDate() == second.toLocalDate()
    }.getOrDefault(false)
}

internal fun isScheduleCalendarTypeSelected(s: ScheduleEventBean.Schedule): Boolean {
    // Builds a fresh snapshot from the cache on every call.
    return HomeVisibilityFilterSnapshot.fromCache().matchesType(s)
}

internal fun isScheduleFromSelectedCalendar(s: ScheduleEventBean.Schedule): Boolean {
    return HomeVisibilityFilterSnapshot.fromCache().matchesCalendar(s)
}

internal fun isTodoCalendarTypeSelectedFromCache(): Boolean {
    return anyCalendarFestivalTypeSelected(
        selectedVisibleCalendarTypePairs(),
        3,
    )
}

internal fun isTodoCreatedByUser(
    s: ScheduleEventBean.Schedule,
    myUserIds: Set<Long>,
): Boolean {
    // A non-numeric createdBy parses to null, which is never in the set, so it counts as not
    // created by the user.
    return s.createdBy.trim().toLongOrNull() in myUserIds
}

internal fun isTodoVisibleForUser(
    s: ScheduleEventBean.Schedule,
    myUserIds: Set<Long>,
): Boolean {
    if (s.calendarFestivalType != 3) return false
    if (myUserIds.isEmpty()) return true
    if (isTodoCreatedByUser(s, myUserIds) || s.isOrganizer) return true
    return (s.members ?: emptyList()).any { it.userId in myUserIds }
}

internal fun matchesScheduleDeletion(
    schedule: ScheduleEventBean.Schedule,
    deletion: CalendarScheduleDeletion,
): Boolean {
    if (schedule.scheduleId != deletion.scheduleId) return false
    // A deletion calendarId of 0 matches schedules in any calendar.
    if (deletion.calendarId != 0L && schedule.calendarId != deletion.calendarId) return false
    // Scope 1 matches a single occurrence, scope 2 matches occurrences starting at or after the
    // deletion time, and any other scope matches every schedule with the id.
    return when (deletion.scope) {
        1 -> isSameTodoOccurrence(
            schedule = schedule,
            scheduleId = deletion.scheduleId,
            startTime = deletion.startTime,
        )
        // Falls back to comparing the raw time strings when conversion fails
        2 -> runCatching {
            // Both sort keys use the schedule's own settings; a schedule whose key is not before
            // the deletion's key matches, so an equal start time is included.
            !ScheduleTimeZoneUtil.serverTimeToLocalSortKey(
                schedule.startTime,
                schedule.calendarFestivalType,
                schedule.timeShowType,
                schedule.calendarFestivalTypeId,
                schedule.name,
            ).isBefore(
                ScheduleTimeZoneUtil.serverTimeToLocalSortKey(
                    deletion.startTime,
                    schedule.calendarFestivalType,
                    schedule.timeShowType,
                    schedule.calendarFestivalTypeId,
                    schedule.name,
                )
            )
        }.getOrDefault(schedule.startTime >= deletion.startTime)
        else -> true
    }
}

internal fun selectedVisibleCalendarTypePairs(): Set<Pair<Int, Int>> {
    // Status 2 or 3 hides a type even when it is selected, and duplicate (type, id) pairs collapse
    // in the set.
    return CacheUtil.calendarTypeList
        .filter { it.isCalendarSelect && it.status != 2 && it.status != 3 }
        .map { it.calendarFestivalType to it.calendarFestivalTypeId }
        .toSet()
}

internal fun todoMatchesTab(
    s: ScheduleEventBean.Schedule,
    tab: Int,
    myUserIds: Set<Long> = emptySet(),
): Boolean {
    // The check uses the effective type from ScheduleLeaveRecognitionUtil, so a schedule whose raw
    // type is 3 can still be rejected here.
    if (
        ScheduleLeaveRecognitionUtil.effectiveType(
            s.calendarFestivalType,
            s.calendarFestivalTypeId,
            s.name,
        ) != 3
    ) {
        return false
    }
    return when (tab) {
        CALENDAR_TODO_TAB_CREATED -> isTodoCreatedByUser(s, myUserIds)
        CALENDAR_TODO_TAB_COMPLETED -> isCalendarTodoCompleted(s)
        else -> !isCalendarTodoCompleted(s)
    }
}

internal fun todoMatchesTabForUser(
    s: ScheduleEventBean.Schedule,
    tab: Int,
    myUserIds: Set<Long>,
): Boolean {
    // Visibility runs first, so a schedule whose raw type is not 3 never reaches the
    // effective-type lookup.
    return isTodoVisibleForUser(s, myUserIds) && todoMatchesTab(s, tab, myUserIds)
}

internal const val CALENDAR_TODO_TAB_UNFINISHED = 0

internal const val CALENDAR_TODO_TAB_COMPLETED = 1

internal const val CALENDAR_TODO_TAB_CREATED = 2
