package com.android.steadywork.data.model.bean.calendar

/**
 * A member's busy times over the asked day: whether the member is busy then, and each busy
 * span with the schedule behind it (its festival type tells leave from other schedules).
 */
data class BusyListBean(
    var userId: Long = 0,
    var tenantId: Int = 0,
    var nickName: String = "",
    var busy: Boolean = false,
    var userBusy: List<UserBusy> = emptyList()
) {
    data class UserBusy(
        var userId: Long = 0,
        var startTime: String = "",
        var endTime: String = "",
        var calendarFestivalType: Int = 0,
        var meetingName: String? = null
    )
}
