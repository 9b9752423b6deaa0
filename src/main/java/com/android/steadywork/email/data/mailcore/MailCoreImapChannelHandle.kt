package com.android.steadywork.email.data.mailcore

import com.android.steadywork.email.domain.EmailAccountRuntimeChannelHandle
import com.libmailcore.IMAPSession

/**
 * 持有 IMAP 会话的通道句柄。
 */
data class MailCoreImapChannelHandle(
    val session: IMAPSession
) : EmailAccountRuntimeChannelHandle
