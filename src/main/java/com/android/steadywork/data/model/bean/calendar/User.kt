/*
 * A user's entry on a schedule, linking a user id to a tenant. The name, tenant name and IM id are
 * nullable with empty defaults.
 */
package com.android.steadywork.data.model.bean.calendar

data class User(
    val imUserId: String? = "",
    val name: String? = "",
    val scheduleId: String = "",
    val tenantId: Int = 0,
    val tenantName: String? = "",
    val userId: Long = 0L,
    var userStatus: Int = 0,
    val email: String = "",
    var sort: Int = 0
)
