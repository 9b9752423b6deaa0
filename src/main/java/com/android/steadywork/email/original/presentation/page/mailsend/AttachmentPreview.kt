/*
 * Wraps one preview image; bitmap is nullable, so callers must handle no image.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.ui.graphics.ImageBitmap

internal data class AttachmentPreview(
    val bitmap: ImageBitmap?
)
