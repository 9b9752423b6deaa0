package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import o00.s0

internal class AttachmentPreviewLoader(
    private val context: Context,
    private val info: AttachmentInfo,
) : suspend (s0) -> AttachmentPreview {
    /**
     * The scope argument is never used; the preview depends only on context and info.
     */
    override suspend operator fun invoke(scope: s0): AttachmentPreview {
        return loadAttachmentPreview(context, info)
    }
}
