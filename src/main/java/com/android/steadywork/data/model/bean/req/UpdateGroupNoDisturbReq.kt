/*
 * Request body with a no-disturb flag and an optional group id list that defaults to null.
 */
package com.android.steadywork.data.model.bean.req

data class UpdateGroupNoDisturbReq(
    var isNoDisturb: Boolean,
    var imGroupIds: MutableList<String>? = null
)
