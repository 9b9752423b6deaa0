/*
 * Holds, as one immutable value, what the mail detail screen shows about the selected message:
 * header, body and quote, attachments with download progress, read-receipt prompt, errors and busy
 * flags. Every field has a default, so the no-argument constructor gives a state with no message
 * selected and nothing loaded.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.business.accountsettings.TenantMailConfigModel
import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.presentation.adapter.MailDetailInlineImages

/**
 * As a data class, it is updated with copy and compared field by field. isStarred and isRead
 * default to null, so an unknown flag stays distinct from a known false.
 */
data class MailDetailUiState(
    val sessionGeneration: Long = 0L,
    val selectedMessageUid: Long? = null,
    val header: MailDetailHeaderUiState? = null,
    /**
     * 선택된 메일이 실제 담긴 폴더 path.
     */
    val selectedMessageFolderPath: String? = null,
    val isInTrash: Boolean = false,
    val isInStarredFolder: Boolean = false,
    val isLoading: Boolean = false,
    val isDeleting: Boolean = false,
    val documentHtml: String? = null,
    val hasBodyWebView: Boolean? = false,
    /**
     * 현재 본문 WebView의 렌더링 완료 여부.
     */
    val bodyRendered: Boolean = false,
    val quoteHtml: String? = null,
    val quoteText: String = "",
    val errorMessage: String? = null,
    val bodyError: String? = null,
    val errorRevision: Long = 0L,
    val isStarred: Boolean? = null,
    val isRead: Boolean? = null,
    val attachments: List<MailAttachmentMetadata> = emptyList(),
    val mailConfig: TenantMailConfigModel? = null,
    /**
     * 첨부 해석을 한 번이라도 끝냈는지.
     */
    val attachmentsResolved: Boolean = false,
    val downloadedAttachmentIds: Set<String> = emptySet(),
    val downloadingAttachmentIds: Set<String> = emptySet(),
    val showReadReceiptPrompt: Boolean = false,
    val readReceiptProcessing: Boolean = false,
    /**
     * 본문 HTML의 inline image 원본.
     */
    val inlineImages: MailDetailInlineImages? = null,
)
