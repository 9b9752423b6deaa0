/*
 * Holds to-do content, a nullable remindTime and its members; members is a var, so it can be
 * reassigned after construction.
 */
package com.android.steadywork.data.model.bean.subscription

import com.android.steadywork.data.model.bean.calendar.CreateNewScheduleReq

data class CreateTodoReq(
    val content: String,
    val remindTime: String?,
    var members: List<CreateNewScheduleReq.ScheduleMember>
)
