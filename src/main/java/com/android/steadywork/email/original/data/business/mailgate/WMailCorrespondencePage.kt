/*
 * One page of correspondence results, checked by the repository: page must equal the requested
 * page, pageSize must be positive, and totalCount must be non-negative.
 */
package com.android.steadywork.email.original.data.business.mailgate

import com.google.gson.annotations.SerializedName

data class WMailCorrespondencePage(
    @SerializedName("page") val page: Int,
    @SerializedName("pageSize") val pageSize: Int,
    @SerializedName("totalCount") val totalCount: Int,
    @SerializedName("items") val items: List<WMailCorrespondenceItem>
)
