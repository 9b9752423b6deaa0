/*
 * Gson model describing an attachment by download URL, file name, size in bytes, file type and
 * creation date; only contentType has a default, null, so it may be omitted.
 */
package com.android.steadywork.email.original.data.business.mailgate

import com.google.gson.annotations.SerializedName

data class WMailSmtpSendAttachment(
    @SerializedName("downloadUrl")      val downloadUrl: String,
    @SerializedName("fileName")         val fileName: String,
    @SerializedName("fileSizeBytes")    val fileSizeBytes: Long,
    @SerializedName("contentType")      val contentType: String?    = null,
    @SerializedName("fileType")         val fileType: String,
    @SerializedName("createDate")       val createDate: String
)
