/*
 * Gson-mapped reference that ties a named field to a file type, with an optional content ID.
 */
package com.android.steadywork.email.original.data.business.scheduledmail

import com.google.gson.annotations.SerializedName

data class ScheduledMailFileReference(
    @SerializedName("fieldName") val fieldName: String,
    @SerializedName("contentId") val contentId: String? = null,
    @SerializedName("fileType") val fileType: String
)
