package com.android.steadywork.data.model.bean.calendar

/** A page of the to-dos the calendar home lists. */
data class HomeTodoPageBean(
    var list: List<TodoDate> = emptyList(),
    var count: Int = 0
)
