/*
 * Holds the screen state for composing and sending a mail: progress flags for sending, config
 * checks and attachment preparation, the sender account, optional edit input, the default
 * signature, and attachment limits and upload progress. Because it is an immutable data class,
 * changes are made through copy, which produces a new snapshot.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.business.accountsettings.TenantMailConfigModel
import com.android.steadywork.email.original.data.business.accountsettings.UserDefaultSignatureModel

/**
 * By default there are at most 20 attachments, and the normal size is 50 × 1024 × 1024 =
 * 52,428,800 bytes. The message-size and large-attachment limits, and mailConfig, stay null until
 * something supplies them.
 */
data class MailSendUiState(
    val isSending: Boolean = false,
    val isCheckingMailConfig: Boolean = false,
    val isCheckingSend: Boolean = false,
    val isPreparingAttachments: Boolean = false,
    val providerName: String = "",
    val senderAddress: String = "",
    val isCorporateMailAccount: Boolean = false,
    val editMessageUid: Long? = null,
    val editInput: MailSendEditInput? = null,
    val showExpiredDraftAttachmentsNotice: Boolean = false,
    val defaultSignature: UserDefaultSignatureModel? = null,
    val defaultSignatureVersion: Int = 0,
    val isLoadingDefaultSignature: Boolean = false,
    val preuploadedAttachments: List<MailSendRemoteAttachment> = emptyList(),
    val attachmentUploadStates: Map<String, MailAttachmentUploadUiState> = emptyMap(),
    val maxAttachmentCount: Int = 20,
    val maxMessageSizeBytes: Long? = null,
    val normalAttachmentSizeBytes: Long = 50L * 1024L * 1024L,
    val largeAttachmentThresholdBytes: Long? = null,
    val largeAttachmentSizeBytes: Long? = null,
    val mailConfig: TenantMailConfigModel? = null,
)
