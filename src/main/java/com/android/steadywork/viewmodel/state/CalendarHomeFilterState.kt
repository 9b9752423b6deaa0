package com.android.steadywork.viewmodel.state

/**
 * Immutable; use copy() to change one filter while keeping the rest.
 */
data class CalendarHomeFilterState(
    val primary: CalendarPrimaryFilter = CalendarPrimaryFilter.Schedule,
    val viewMode: CalendarViewMode = CalendarViewMode.Day,
    val todoTab: Int = 0,
)
