/*
 * Request body holding only a non-null groupName string.
 */
package com.android.steadywork.data.model.bean.req

data class UpdateGroupNameReq(
    val groupName: String
)
