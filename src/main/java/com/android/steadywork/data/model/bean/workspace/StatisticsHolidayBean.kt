package com.android.steadywork.data.model.bean.workspace

import com.android.steadywork.app.ext.toMillis

/**
 * A member's leaves and clock-in corrections over the statistics period, with the member's
 * departments and punch rules (comma-separated ids) that the team screens filter by.
 */
data class StatisticsHolidayBean(
    var userId: Long = 0,
    var userName: String = "",
    var picture: String = "",
    var orgNames: String = "",
    var orgIds: String? = null,
    var clockInRuleIds: String? = null,
    var totalNum: Int = 0,
    var leaves: List<StatisticsLeaveBean> = emptyList(),
    var clockInReissues: List<StatisticsReissuesBean> = emptyList()
)

/** When a leave happens, for ordering: its start time, or its start date. */
fun eventSortTimeMillis(leave: StatisticsLeaveBean): Long =
    leave.startDateTime.ifEmpty { leave.startDate }.toMillis()

/** When a correction happens, for ordering: the time it asks for. */
fun eventSortTimeMillis(reissue: StatisticsReissuesBean): Long = reissue.dateTime.toMillis()

/**
 * Members ordered by their latest event, newest first: over leaves and corrections for
 * leaveType 0, leaves only for 1, corrections only for 2.
 */
fun sortedByHolidayEventTimeDesc(list: List<StatisticsHolidayBean>, leaveType: Int): List<StatisticsHolidayBean> =
    list.sortedByDescending { bean ->
        val leaveTimes = if (leaveType == 2) emptyList() else bean.leaves.map { eventSortTimeMillis(it) }
        val reissueTimes = if (leaveType == 1) emptyList() else bean.clockInReissues.map { eventSortTimeMillis(it) }
        (leaveTimes + reissueTimes).maxOrNull() ?: 0L
    }
