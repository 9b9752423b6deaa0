/*
 * Plain data class carrying a user's numeric and IM ids, tenant and work status.
 */
package com.im.imsdk.bean.message

data class UserChangeBean(
    val userId: Long,
    val tenantId: Int,
    val workStatus: Int,
    val imUserId: String,
)
