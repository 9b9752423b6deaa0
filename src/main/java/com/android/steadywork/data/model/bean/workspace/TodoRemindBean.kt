package com.android.steadywork.data.model.bean.workspace

/**
 * A to-do's reminder: the to-do, its owner and the date it is due; shown like a schedule reminder.
 * Stored by greenDAO (TodoRemindBeanDao).
 */
class TodoRemindBean : ScheduleRemindBean() {
    var toDoId: Int = 0
    var imUserId: String = ""
    var remindDate: String = ""
}
