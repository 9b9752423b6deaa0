/*
 * Holds one secondary filter chip's id, label, selection and optional tab index.
 */
package com.android.steadywork.ui.adapter.calendar

data class CalendarHomeSecondaryFilterItem(
    val id: Long,
    val label: String,
    val selected: Boolean,
    val todoTabIndex: Int?,
)
