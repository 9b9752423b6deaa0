package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.presentation.adapter.WebViewMailDocument

/**
 * 邮件详情页的展示缓存。
 */
internal data class CachedDetailDisplay(
    val document: WebViewMailDocument,
    val attachments: List<MailAttachmentMetadata>,
    val header: MailDetailHeaderUiState,
    val attachmentsResolved: Boolean,
    val hasVisibleBody: Boolean,
    val quoteHtml: String,
    val quoteText: String,
    val contentSizeBytes: Long?,
    val needsSizeRefresh: Boolean
)
