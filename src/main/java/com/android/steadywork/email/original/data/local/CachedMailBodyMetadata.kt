/*
 * Holds the cached size, revision number and attachment-summary flag for one mail body, where
 * contentSizeBytes may be null.
 */
package com.android.steadywork.email.original.data.local

internal data class CachedMailBodyMetadata(
    val contentSizeBytes: Long?,
    val bodyRevision: Long,
    val hasAttachmentSummary: Boolean,
)
