package com.android.steadywork.data.model.bean.req

/**
 * Asks which leave or correction applies to [date]: [type] 1 is the start of the working day, 2
 * its end.
 */
data class AskLeaveDataReq(
    val date: String,
    val type: Int
)
