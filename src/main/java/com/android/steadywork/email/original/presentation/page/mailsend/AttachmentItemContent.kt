/*
 * Renders one attachment row of a lazy list as a composable function object: for a given index it
 * takes the URI string and hands MailSendAttachmentItem that URI's upload state, its large flag
 * and remove and retry callbacks bound to it.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.android.steadywork.email.original.presentation.viewmodel.MailAttachmentUploadUiState

internal class AttachmentItemContent(
    private val items: List<String>,
    private val context: Context,
    private val attachmentUploadStates: Map<String, MailAttachmentUploadUiState>,
    private val largeAttachmentUris: Set<String>,
    private val onRemoveAttachment: (String) -> Unit,
    private val onRetryAttachment: (String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    @Suppress("UnusedParameter")
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws, so the list's item count must equal
        // items.size; the scope argument is not used.
        val uri = items[index]

        MailSendAttachmentItem(
            context = context,
            uriString = uri,
            state = attachmentUploadStates[uri],
            isLarge = uri in largeAttachmentUris,
            onRemove = { onRemoveAttachment(uri) },
            onRetry = { onRetryAttachment(uri) },
        )
    }
}
