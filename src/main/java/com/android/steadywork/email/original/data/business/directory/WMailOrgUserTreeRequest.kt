/*
 * Request value naming a tenantEmailId and an optional keyword.
 */
package com.android.steadywork.email.original.data.business.directory

data class WMailOrgUserTreeRequest(
    val tenantEmailId: Long,
    val keyword: String? = null,
)
