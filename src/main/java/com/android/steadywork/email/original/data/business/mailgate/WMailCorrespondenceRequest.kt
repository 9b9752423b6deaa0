/*
 * Gson body for a correspondence query. The repository fills email and tenantEmailId from the
 * account, fixes pageSize at 20, and passes keyword, which may be null.
 */
package com.android.steadywork.email.original.data.business.mailgate

import com.google.gson.annotations.SerializedName

data class WMailCorrespondenceRequest(
    @SerializedName("email") val email: String,
    @SerializedName("tenantEmailId") val tenantEmailId: Long,
    @SerializedName("contactEmail") val contactEmail: String,
    @SerializedName("page") val page: Int,
    @SerializedName("pageSize") val pageSize: Int,
    @SerializedName("keyword") val keyword: String?,
    @SerializedName("unreadOnly") val unreadOnly: Boolean
)
