package com.android.steadywork.email.domain.compose

/** Facts about a locally selected attachment. */
data class EmailAttachmentMetadata(
    val fileName: String,
    val sizeBytes: Long?,
    val mimeType: String? = null,
)
