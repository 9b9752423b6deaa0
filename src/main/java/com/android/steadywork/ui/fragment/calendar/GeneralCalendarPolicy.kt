package com.android.steadywork.ui.fragment.calendar

/**
 * 主日历的行为差异策略。
 */
data class GeneralCalendarPolicy(
    val filterCalendarsByCustomTenant: Boolean = false,
    /**
     * 复制日程时若已预设日历，是否跳过默认组织者日历。
     */
    val skipDefaultOrganizerWhenCopyHasPresetCalendar: Boolean = true,
    /**
     * 是否放宽组织者日历的匹配。
     */
    val relaxedOrganizerCalendarMatch: Boolean = false,
)
