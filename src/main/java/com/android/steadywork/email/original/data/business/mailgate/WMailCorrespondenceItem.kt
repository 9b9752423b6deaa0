/*
 * One message in a correspondence page, identified by its folder and uid; textBody and
 * attachmentNames may be null.
 */
package com.android.steadywork.email.original.data.business.mailgate

import com.google.gson.annotations.SerializedName

data class WMailCorrespondenceItem(
    @SerializedName("folder") val folder: String,
    @SerializedName("uid") val uid: Long,
    @SerializedName("textBody") val textBody: String?,
    @SerializedName("attachmentNames") val attachmentNames: List<String>?
)
