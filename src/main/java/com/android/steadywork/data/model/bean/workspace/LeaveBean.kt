package com.android.steadywork.data.model.bean.workspace

/** A day of a member's statistics: its date, the text that describes it, and how many. */
data class LeaveBean(
    var date: String = "",
    var describe: String = "",
    var count: Int = 0
)
