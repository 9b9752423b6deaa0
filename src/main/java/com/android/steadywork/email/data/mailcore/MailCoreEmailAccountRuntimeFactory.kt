/*
 * Builds, for one account, a handle holding one configured IMAP session per IMAP channel and one
 * SMTP session, after checking the protocol settings. create validates first, then builds the IMAP
 * sessions, then the SMTP one, each from the same protocol session and this factory's
 * configuration. Hosts and username are trimmed, while the credential is applied as given under
 * either password or OAuth2 auth. If any step after validation throws, each session already built
 * is cleared of its login data before the error is rethrown.
 */
package com.android.steadywork.email.data.mailcore

import com.android.steadywork.email.api.EmailCredentialKind
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.domain.EmailAccountRuntimeChannel
import com.android.steadywork.email.domain.EmailAccountRuntimeFactory
import com.android.steadywork.email.domain.EmailAccountRuntimeHandle
import com.libmailcore.AuthType
import com.libmailcore.IMAPSession
import com.libmailcore.SMTPSession

/**
 * Creates account-scoped MailCore2 sessions without opening any network connections.
 */
class MailCoreEmailAccountRuntimeFactory(
    private val configuration: MailCoreRuntimeConfiguration = MailCoreRuntimeConfiguration()
) : EmailAccountRuntimeFactory {
    /**
     * The list order matters because create pairs the n-th built session with the n-th channel
     * listed here.
     */
    private companion object {
        /** One IMAP session is created for each of these channels. */
        val IMAP_CHANNELS = listOf(
            EmailAccountRuntimeChannel.COMMAND,
            EmailAccountRuntimeChannel.MESSAGE_LIST,
            EmailAccountRuntimeChannel.MESSAGE_BODY,
            EmailAccountRuntimeChannel.IDLE,
            EmailAccountRuntimeChannel.EVENT
        )
        /**
         * Inclusive range, so 0 and 65536 are rejected while 1 and 65535 pass.
         */
        val VALID_PORTS = 1..65535
    }

    override fun create(protocolSession: EmailProtocolSession): EmailAccountRuntimeHandle {
        // Runs before any session exists, so a bad setting fails with IllegalArgumentException and
        // leaves nothing to clean up.
        validate(protocolSession)
        val imapSessions = mutableListOf<IMAPSession>()
        var smtpSession: SMTPSession? = null
        try {
            // Building exactly as many sessions as there are channels keeps the zip below from
            // dropping a channel or a session.
            repeat(IMAP_CHANNELS.size) {
                imapSessions += createImapSession(protocolSession)
            }
            // The variable is assigned only after the SMTP session is fully configured, so if its
            // setup throws it stays null and only the IMAP sessions are cleared.
            smtpSession = protocolSession.createSmtpSession()
            return MailCoreEmailAccountRuntimeHandle(
                accountKey = protocolSession.account.key,
                imapSessions = IMAP_CHANNELS.zip(imapSessions).toMap(),
                smtpSession = smtpSession
            )
        } catch (throwable: Exception) {
            // Cleanup failures are attached to throwable as suppressed exceptions, and the
            // returned value is ignored because throwable itself is rethrown. Only Exception is
            // caught, so an Error skips this cleanup.
            imapSessions.forEach { session -> session.clearMailCoreSession(throwable) }
            smtpSession?.let { session -> session.clearMailCoreSession(throwable) }
            throw throwable
        }
    }

    /**
     * Blank checks run on the raw values, so a host made only of spaces is rejected here before
     * trim is ever applied.
     */
    private fun validate(session: EmailProtocolSession) {
        require(session.username.isNotBlank()) { "Email protocol username cannot be blank" }
        require(session.credential.isNotBlank()) { "Email protocol credential cannot be blank" }
        require(session.imapHost.isNotBlank()) { "IMAP host cannot be blank" }
        require(session.imapPort in VALID_PORTS) { "IMAP port is invalid" }
        require(session.smtpHost.isNotBlank()) { "SMTP host cannot be blank" }
        require(session.smtpPort in VALID_PORTS) { "SMTP port is invalid" }
        require(configuration.imapTimeoutSeconds > 0) { "IMAP timeout must be positive" }
        require(configuration.smtpTimeoutSeconds > 0) { "SMTP timeout must be positive" }
    }

    /**
     * Each call returns a fresh session with no connection opened. Client name and vendor are
     * always set, while the version and the support-email key are set only when non-blank.
     */
    internal fun createImapSession(protocolSession: EmailProtocolSession): IMAPSession = IMAPSession().also { session ->
        session.setHostname(protocolSession.imapHost.trim())
        session.setPort(protocolSession.imapPort)
        session.setUsername(protocolSession.username.trim())
        session.configureCredential(protocolSession)
        session.setConnectionType(protocolSession.imapSecurity.toMailCoreConnectionType())
        session.setTimeout(configuration.imapTimeoutSeconds)
        session.setAllowsFolderConcurrentAccessEnabled(true)
        session.clientIdentity().apply {
            setName(configuration.clientName)
            setVendor(configuration.clientVendor)
            configuration.clientVersion.takeIf { it.isNotBlank() }?.let { setVersion(it) }
            configuration.supportEmail.takeIf { it.isNotBlank() }?.let { supportEmail ->
                setInfoForKey("support-email", supportEmail)
            }
        }
    }

    private fun EmailProtocolSession.createSmtpSession(): SMTPSession = SMTPSession().also { session ->
        session.setHostname(this.smtpHost.trim())
        session.setPort(this.smtpPort)
        session.setUsername(this.username.trim())
        session.configureCredential(this)
        session.setConnectionType(this.smtpSecurity.toMailCoreConnectionType())
        session.setTimeout(configuration.smtpTimeoutSeconds)
    }

    /**
     * Blanks the credential of the other kind, so the session carries only the one that matches
     * credentialKind, with the auth type chosen to match it.
     */
    private fun IMAPSession.configureCredential(session: EmailProtocolSession) {
        when (session.credentialKind) {
            EmailCredentialKind.PASSWORD -> {
                setAuthType(AuthType.AuthTypeSASLNone)
                setOAuth2Token("")
                setPassword(session.credential)
            }
            EmailCredentialKind.OAUTH2_TOKEN -> {
                setAuthType(AuthType.AuthTypeXOAuth2)
                setPassword("")
                setOAuth2Token(session.credential)
            }
        }
    }

    /**
     * Same credential rules as the IMAP version, applied to the SMTP session.
     */
    private fun SMTPSession.configureCredential(session: EmailProtocolSession) {
        when (session.credentialKind) {
            EmailCredentialKind.PASSWORD -> {
                setAuthType(AuthType.AuthTypeSASLNone)
                setOAuth2Token("")
                setPassword(session.credential)
            }
            EmailCredentialKind.OAUTH2_TOKEN -> {
                setAuthType(AuthType.AuthTypeXOAuth2)
                setPassword("")
                setOAuth2Token(session.credential)
            }
        }
    }
}
