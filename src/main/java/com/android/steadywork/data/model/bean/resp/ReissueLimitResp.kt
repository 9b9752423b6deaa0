package com.android.steadywork.data.model.bean.resp

/**
 * Whether a missed punch of a day may still be corrected: corrections enabled at all, the day
 * still inside the allowed number of days, corrections left this month (used of the monthly
 * count), and the month's correction deadline not passed.
 */
data class ReissueLimitResp(
    val isRenewApply: Boolean = false,
    val isAllowRenewDays: Boolean = false,
    val allowRenewDays: Int = 0,
    val isMonthlyRenewCount: Boolean = false,
    val monthlyRenewCount: Int = 0,
    val monthlyRenewUsedCount: Int = 0,
    val isMonthlyRenewUntilDay: Boolean = false
)
