/*
 * Gson-mapped value for one scheduled-mail attachment given by download URL, with file name, size
 * in bytes, file type and optional content type.
 */
package com.android.steadywork.email.original.data.business.scheduledmail

import com.google.gson.annotations.SerializedName

data class ScheduledMailAttachment(
    @SerializedName("downloadUrl") val downloadUrl: String,
    @SerializedName("fileName") val fileName: String,
    @SerializedName("fileSizeBytes") val fileSizeBytes: Long,
    @SerializedName("contentType") val contentType: String? = null,
    @SerializedName("fileType") val fileType: String
)
