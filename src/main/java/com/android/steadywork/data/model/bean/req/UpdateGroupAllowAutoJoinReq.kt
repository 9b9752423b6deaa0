/*
 * Request body holding a single allowAutoJoin flag as a non-null Boolean.
 */
package com.android.steadywork.data.model.bean.req

data class UpdateGroupAllowAutoJoinReq(
    val allowAutoJoin: Boolean
)
