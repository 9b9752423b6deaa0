package com.android.steadywork.email.original.domain.model

/**
 * Mail providers an account can sign in with, each with its IMAP and SMTP servers. Connection
 * types are MailCore's: 4 is SSL/TLS, 2 is STARTTLS. The signed-in address and credential are
 * held by the provider of the active session; CUSTOM takes its servers from the account config.
 */
enum class EmailProvider(
    val displayNameKey: String,
    val authenticationMode: EmailAuthenticationMode,
    imapHost: String,
    imapPort: Int,
    imapConnectionType: Int,
    smtpHost: String,
    smtpPort: Int,
    smtpConnectionType: Int,
    private val domains: List<String> = emptyList(),
) {
    QQ("provider.qq", EmailAuthenticationMode.APP_PASSWORD, "imap.qq.com", 993, 4, "smtp.qq.com", 465, 4, listOf("qq.com", "foxmail.com")),
    NETEASE_163("provider.email163", EmailAuthenticationMode.APP_PASSWORD, "imap.163.com", 993, 4, "smtp.163.com", 465, 4, listOf("163.com")),
    NETEASE_126("provider.email126", EmailAuthenticationMode.APP_PASSWORD, "imap.126.com", 993, 4, "smtp.126.com", 465, 4, listOf("126.com")),
    WECOM("provider.wecom", EmailAuthenticationMode.APP_PASSWORD, "imap.exmail.qq.com", 993, 4, "smtp.exmail.qq.com", 465, 4),
    GMAIL("provider.gmail", EmailAuthenticationMode.GOOGLE_OAUTH, "imap.gmail.com", 993, 4, "smtp.gmail.com", 465, 4, listOf("gmail.com", "googlemail.com")),
    OUTLOOK("provider.outlook", EmailAuthenticationMode.MICROSOFT_OAUTH, "outlook.office365.com", 993, 4, "smtp.office365.com", 587, 2, listOf("outlook.com", "hotmail.com", "live.com")),
    CUSTOM("provider.other_email", EmailAuthenticationMode.MANUAL, "", 993, 4, "", 465, 4);

    var imapHost: String = imapHost
        private set
    var imapPort: Int = imapPort
        private set
    var imapConnectionType: Int = imapConnectionType
        private set
    var smtpHost: String = smtpHost
        private set
    var smtpPort: Int = smtpPort
        private set
    var smtpConnectionType: Int = smtpConnectionType
        private set
    var emailAddress: String? = null
        private set
    var authorizationCode: String? = null
        private set

    val usesOAuthAuthentication: Boolean
        get() = authenticationMode == EmailAuthenticationMode.GOOGLE_OAUTH ||
            authenticationMode == EmailAuthenticationMode.MICROSOFT_OAUTH

    val isCredentialsConfigured: Boolean
        get() = !emailAddress.isNullOrBlank() && !authorizationCode.isNullOrBlank()

    fun configureCredentials(email: String, credential: String) {
        emailAddress = email.trim()
        authorizationCode = credential.trim()
    }

    /** Takes the servers and the credential of a custom account. */
    fun configureCustomAccount(config: CustomMailAccountConfig) {
        imapHost = config.imapHost
        imapPort = config.imapPort
        imapConnectionType = config.imapConnectionType
        smtpHost = config.smtpHost
        smtpPort = config.smtpPort
        smtpConnectionType = config.smtpConnectionType
        configureCredentials(config.email, config.password)
    }

    companion object {
        /** The provider whose domain the address has, or null for any other domain. */
        fun fromEmail(email: String): EmailProvider? {
            val domain = email.trim().substringAfterLast('@', "").lowercase()
            return entries.firstOrNull { domain in it.domains }
        }
    }
}
