package com.android.steadywork.email.original.presentation.viewmodel

/**
 * 发信远端附件结构
 * 表示云端附件元数据。
 */
data class MailSendRemoteAttachment(
    val fileName: String,
    val mimeType: String,
    val size: Long,
    val fileId: String,
    val downloadUrl: String,
    val fileType: Int?,
    val inlineToken: String?,
    val sourceKey: String? = null,
    val isLargeAttachment: Boolean = false,
    val createDate: String? = null
)
