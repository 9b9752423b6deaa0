package com.android.steadywork.email.domain.draft

/** An immutable reference to an attachment of a draft. */
data class EmailDraftAttachmentRef(
    val assetId: String,
    val fileName: String,
    val sizeBytes: Long,
    val mimeType: String?,
    val contentId: String? = null,
)
