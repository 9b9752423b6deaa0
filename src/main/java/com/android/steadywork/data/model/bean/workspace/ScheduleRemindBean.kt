package com.android.steadywork.data.model.bean.workspace

import com.android.steadywork.data.model.bean.calendar.CustomRemind

/**
 * A schedule's reminder as the server sends it (api and IM push): which schedule, when, and how long before.
 * Stored by greenDAO (ScheduleRemindBeanDao).
 */
open class ScheduleRemindBean {
    var id: Long? = null
    var scheduleId: String = ""
    var calendarId: Long = 0L
    var name: String = ""
    var title: String = ""
    var description: String = ""
    var startTime: String = ""
    var endTime: String = ""
    var repeat: Int = 0
    var remind: String = ""
    var customRemindUnit: Int = 0
    var customRemindValue: Int = 0
    /** The custom remind time, when the server sends it as one object. */
    var customRemind: CustomRemind? = null
}
