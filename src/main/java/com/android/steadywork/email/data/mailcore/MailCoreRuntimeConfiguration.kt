/*
 * Holds the IMAP and SMTP timeouts in seconds and the client identity values, each with a default.
 */
package com.android.steadywork.email.data.mailcore

data class MailCoreRuntimeConfiguration(
    val imapTimeoutSeconds: Long = 60,
    val smtpTimeoutSeconds: Long = 15,
    val clientName: String = "SteadyWork",
    val clientVersion: String = "",
    val clientVendor: String = "SteadyWork",
    val supportEmail: String = "support@mailvendor.example",
)
