package com.android.steadywork.data.model.bean.resp

/**
 * Whether a missed punch of a day may still be corrected: corrections enabled at all, and the day
 * still inside the allowed number of days.
 */
data class ReissueLimitResp(
    val isRenewApply: Boolean = false,
    val isAllowRenewDays: Boolean = false
)
