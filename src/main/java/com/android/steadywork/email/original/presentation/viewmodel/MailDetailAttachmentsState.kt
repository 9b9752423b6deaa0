package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.business.accountsettings.TenantMailConfigModel
import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata

/** 附件列表与已下载 id 集合 */
data class MailDetailAttachmentsState(
    val sessionGeneration: Long = 0L,
    val uid: Long? = null,
    val folderPath: String? = null,
    val resolved: Boolean = false,
    val attachments: List<MailAttachmentMetadata> = emptyList(),
    val downloadedIds: Set<String> = emptySet(),
    val mailConfig: TenantMailConfigModel? = null,
    val mailDateMillis: Long? = null,
)
