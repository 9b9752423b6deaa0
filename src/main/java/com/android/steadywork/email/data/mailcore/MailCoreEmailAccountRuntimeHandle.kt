/*
 * Holds one account's IMAP sessions by channel plus its SMTP session, and hands them out wrapped
 * in channel handles. Cancelling clears every session in turn, carrying the first failure forward
 * with later ones suppressed, and throws only after all sessions are cleared.
 */
package com.android.steadywork.email.data.mailcore

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.domain.EmailAccountRuntimeChannel
import com.android.steadywork.email.domain.EmailAccountRuntimeChannelHandle
import com.android.steadywork.email.domain.EmailAccountRuntimeHandle
import com.libmailcore.IMAPSession
import com.libmailcore.SMTPSession

internal class MailCoreEmailAccountRuntimeHandle(
    override val accountKey: EmailAccountKey,
    private val imapSessions: Map<EmailAccountRuntimeChannel, IMAPSession>,
    private val smtpSession: SMTPSession
) : EmailAccountRuntimeHandle {
    /**
     * Lists every channel value, though channel returns null for any non-SEND value missing from
     * imapSessions.
     */
    override val channels: Set<EmailAccountRuntimeChannel> = EmailAccountRuntimeChannel.entries.toSet()

    override fun cancelAllOperations() {
        var failure: Exception? = null
        imapSessions.values.forEach { session ->
            failure = session.clearMailCoreSession(failure)
        }
        failure = smtpSession.clearMailCoreSession(failure)
        failure?.let { throw it }
    }

    override fun channel(channel: EmailAccountRuntimeChannel): EmailAccountRuntimeChannelHandle? = when (channel) {
        EmailAccountRuntimeChannel.SEND -> MailCoreSmtpChannelHandle(smtpSession)
        else -> imapSessions[channel]?.let(::MailCoreImapChannelHandle)
    }
}
