package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.presentation.adapter.MailDetailHtmlAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Applies the body visibility only if the state still shows the same mail and content this call was
 * computed for.
 */
internal suspend fun MailDetailViewModel.publish(
    documentHtml: String,
    quoteHtml: String,
    attachmentsResolved: Boolean,
    effectiveAttachments: List<MailAttachmentMetadata>,
    targetMessageUid: Long?,
    targetFolderPath: String?
) {
    val bodyVisible = MailDetailHtmlAdapter.shouldDisplayBody(
        rawBody = documentHtml,
        cleanedHtml = documentHtml,
        hasRemoteAttachments = effectiveAttachments.any { !it.remoteUrl.isNullOrBlank() },
        showRemoteAttachments = attachmentsResolved
    )
    // The comparison and the write both run on Main.
    withContext(Dispatchers.Main) {
        val current = mutableUiState.value
        // Skip the update if the displayed mail changed in the meantime.
        if (current.selectedMessageUid != targetMessageUid ||
            current.selectedMessageFolderPath != targetFolderPath ||
            current.documentHtml != documentHtml ||
            current.quoteHtml != quoteHtml ||
            current.attachmentsResolved != attachmentsResolved ||
            current.attachments.isNotEmpty() != effectiveAttachments.isNotEmpty()
        ) {
            return@withContext
        }
        mutableUiState.value = current.copy(
            hasBodyWebView = bodyVisible
        )
    }
}
