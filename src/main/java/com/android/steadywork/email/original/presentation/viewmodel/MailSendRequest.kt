package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.domain.model.EmailProvider
import com.libmailcore.Address

/** 发信请求：发件账户、发件人、收件人、原始邮件数据以及是否保存到已发送。 */
data class MailSendRequest(
    val provider: EmailProvider,
    val from: Address,
    val recipients: List<Address>,
    val data: ByteArray,
    val saveToSent: Boolean = true,
)
