/*
 * Packages loadAttachmentPreview for one attachment as a suspend function over CoroutineScope,
 * ready to pass as a coroutine block; the scope goes unused.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class AttachmentPreviewLoader(
    private val context: Context,
    private val info: AttachmentInfo,
) : suspend (CoroutineScope) -> AttachmentPreview {
    override suspend operator fun invoke(scope: CoroutineScope): AttachmentPreview {
        return loadAttachmentPreview(context, info)
    }
}
