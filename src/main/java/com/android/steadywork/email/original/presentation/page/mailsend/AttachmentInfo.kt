/*
 * Holds one attachment's uri, name, byte size and kind; isLargeAttachment defaults to false.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.net.Uri

internal data class AttachmentInfo(
    val uri: Uri,
    val name: String,
    val sizeBytes: Long,
    val kind: AttachmentKind,
    val isLargeAttachment: Boolean = false
)
