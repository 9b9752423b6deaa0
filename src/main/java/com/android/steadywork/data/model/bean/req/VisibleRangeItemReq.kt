/*
 * One visible-range entry; the org, tag and user ids all default to null.
 */
package com.android.steadywork.data.model.bean.req

data class VisibleRangeItemReq(
    val orgId: Int? = null,
    val tagId: Int? = null,
    val userId: Long? = null,
)
