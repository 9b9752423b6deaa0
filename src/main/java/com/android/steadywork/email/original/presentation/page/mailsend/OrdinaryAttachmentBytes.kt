/*
 * Sums the byte sizes of a list of attachment URI strings.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import android.net.Uri

/**
 * A URI whose size query returns null adds 0 bytes, and an empty list totals 0.
 */
private fun ordinaryAttachmentBytes(
    ordinaryUris: List<String>,
    context: Context,
): Long = ordinaryUris.sumOf { uriString ->
    queryAttachmentSize(context, Uri.parse(uriString)) ?: 0L
}
