package com.android.steadywork.data.model.bean.subscription

import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq

/** Saves an edited to-do: its text, reminder time (none: null) and members, in its enterprise. */
data class UpdateTodoReq(
    val content: String,
    val remindTime: String?,
    var members: List<CreateNewScheduleReq.ScheduleMember>,
    val toDoId: Int,
    val tenantId: Int
)
