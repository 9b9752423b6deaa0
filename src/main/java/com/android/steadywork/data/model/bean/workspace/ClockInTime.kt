package com.android.steadywork.data.model.bean.workspace

/**
 * A shift of a punch rule: its working days ("1,2,3,4,5"), the start and off-work times with
 * the windows to punch them, and the rest break ("HH:mm").
 */
data class ClockInTime(
    val workDays: String = "",
    val startWorkTime: String = "",
    val startWorkStartTime: String = "",
    val startWorkEndTime: String = "",
    val offWorkTime: String = "",
    val offWorkStartTime: String = "",
    val offWorkEndTime: String = "",
    val restStartTime: String = "",
    val restEndTime: String = ""
)
