/*
 * Holds visible-range items for one tenant and application type; the list may be null.
 */
package com.android.steadywork.data.model.bean.req

data class UpdateVisibleRangeReq(
    val tenantId: Int,
    val applicationType: Int,
    val list: List<VisibleRangeItemReq>? = null,
)
