package com.android.steadywork.data.model.bean.calendar

/** How many open to-dos the user has in one enterprise. */
data class TenantCount(
    var tenantId: Int = 0,
    var count: Int = 0
)
