/*
 * Builds an ImapEmailService from the IMAP and SMTP host, port and connection type in an
 * EmailConfig. Although the return type is nullable, a new service is always returned.
 */
package com.android.steadywork.app.manger

import com.android.steadywork.app.service.EmailService
import com.android.steadywork.app.service.ImapEmailService
import com.android.steadywork.data.model.bean.email.EmailConfig

class EmailManager {

    fun getEmailService(emailConfig: EmailConfig): EmailService? {
        return ImapEmailService(
            emailConfig.imapHost, emailConfig.imapPort,
            emailConfig.imapConnectionType,
            emailConfig.smtpHost, emailConfig.smtpPort,
            emailConfig.smtpConnectionType
        )
    }
}
