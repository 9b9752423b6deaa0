package com.android.steadywork.data.model.bean.email

/**
 * One mail provider's servers (assets/resource mail.json): its IMAP and SMTP hosts, ports and
 * connection types (the mail library's: clear, STARTTLS or TLS), and its icon.
 */
data class EmailConfig(
    val id: Int = 0,
    val key: String = "",
    val mailName: String = "",
    val mailDescription: String = "",
    val imapHost: String = "",
    val imapPort: Int = 993,
    val imapConnectionType: Int = 0,
    val smtpHost: String = "",
    val smtpPort: Int = 465,
    val smtpConnectionType: Int = 0,
    var iconUrl: String = ""
)
