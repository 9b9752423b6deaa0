package com.android.steadywork.data.model.bean.workspace

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A leave in the attendance statistics: its name and length (timeType 2 counts hours unless it
 * is all-day, otherwise days with half-day marks on its dates), its times, approval state and
 * the approval flow behind it.
 */
data class StatisticsLeaveBean(
    var leaveName: String = "",
    var days: Double = 0.0,
    var timeType: Int = 0,
    var isAllDay: Boolean = false,
    var startDateTime: String = "",
    var endDateTime: String = "",
    var startDate: String = "",
    var startDateMark: Int = 0,
    var endDate: String = "",
    var endDateMark: Int = 0,
    var approvalStatus: Int = 0,
    var flowInstanceId: String = ""
) : MultiItemEntity {
    override val itemType: Int
        get() = 1
}
