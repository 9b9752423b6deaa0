/*
 * Gson fills these six nullable fields from the JSON keys of the same names. Since every parameter
 * has a default, a missing key leaves its field null.
 */
package com.android.steadywork.email.original.data.file

import com.google.gson.annotations.SerializedName

data class EmailAttachmentUploadResponse(
    @SerializedName("contentId") val contentId: String? = null,
    @SerializedName("fileName") val fileName: String? = null,
    @SerializedName("filePath") val filePath: String? = null,
    @SerializedName("fileSize") val fileSize: Double? = null,
    @SerializedName("contentType") val contentType: String? = null,
    @SerializedName("thumbnailUrl") val thumbnailUrl: String? = null
)
