/*
 * Gson model linking a multipart field name to a file type, with an optional content id that
 * defaults to null.
 */
package com.android.steadywork.email.original.data.business.mailgate

import com.google.gson.annotations.SerializedName

data class WMailSmtpSendFileReference(
    @SerializedName("fieldName")        val fieldName: String,
    @SerializedName("contentId")        val contentId: String?      = null,
    @SerializedName("fileType")         val fileType: String
)
