package com.android.steadywork.email.original.presentation.viewmodel

/**
 * 发信页收件数据输入
 * 封装收件、正文、附件与签名等发信所需输入。
 */
data class MailSendInput(
    val to: String,
    val cc: String,
    val bcc: String,
    val subject: String,
    val body: String,
    val htmlBody: String? = null,
    val signatureHtml: String? = null,
    val attachments: List<MailSendAttachment> = emptyList(),
    val inlineAttachments: List<MailSendAttachment> = emptyList(),
    val preuploadedAttachments: List<MailSendRemoteAttachment> = emptyList(),
    val readReceipt: Boolean = false,
    val senderAddress: String = "",
    val groupRecipientAddresses: Set<String> = emptySet(),
    val separateSend: Boolean = false,
    val scheduledAtMillis: Long? = null,
    val senderName: String = ""
)
