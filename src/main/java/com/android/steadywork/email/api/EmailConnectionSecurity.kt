package com.android.steadywork.email.api

/**
 * How an IMAP or SMTP connection is secured: not at all, upgraded with STARTTLS, or TLS from the start.
 */
enum class EmailConnectionSecurity {
    CLEAR,
    START_TLS,
    TLS,
}
