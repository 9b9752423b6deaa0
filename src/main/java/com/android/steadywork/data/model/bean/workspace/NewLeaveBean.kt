package com.android.steadywork.data.model.bean.workspace

/**
 * A row of a member's leave statistics: type 1 a leave (timeType 1 in days, 2 in hours, with
 * its holiday name and duration), type 2 a day of clock-in corrections with their count.
 */
data class NewLeaveBean(
    var type: Int = 0,
    var startTime: String = "",
    var endTime: String = "",
    var content: String = "",
    var duration: String = "",
    var totalHour: Float = 0f,
    var unit: Int = 0,
    var startDate: String = "",
    var durationDay: Int = 0,
    var endDate: String = endTime,
    var timeType: Int = 0,
    var holidayTypeName: String = "",
    var count: Int = durationDay
)
