package com.android.steadywork.data.model.bean.calendar

/**
 * totalCount is stored as given and is not derived from the tenantCount entries.
 */
data class TodoInfoBean(
    val tenantCount: MutableList<TenantCount>,
    val totalCount: Int
)
