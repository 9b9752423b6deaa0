package com.android.steadywork.data.model.bean.calendar

/** Turns reminders of a subscribed calendar on or off (type: what is subscribed). */
data class SubscribeToreMindReq(
    val id: Long,
    val type: Int,
    val status: Boolean
)
