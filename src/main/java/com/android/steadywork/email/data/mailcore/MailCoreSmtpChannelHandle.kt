/*
 * Wraps an SMTP session so it can be handed around as an account runtime channel handle.
 */
package com.android.steadywork.email.data.mailcore

import com.android.steadywork.email.domain.EmailAccountRuntimeChannelHandle
import com.libmailcore.SMTPSession

internal data class MailCoreSmtpChannelHandle(
    val session: SMTPSession,
) : EmailAccountRuntimeChannelHandle
