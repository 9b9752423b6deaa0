/*
 * Holds a message's HTML and plain-text bodies with size and revision.
 */
package com.android.steadywork.email.original.data.local

data class CachedMailBody(
    val htmlBody: String,
    val plainTextBody: String,
    val contentSizeBytes: Long?,
    val bodyRevision: Long,
)
