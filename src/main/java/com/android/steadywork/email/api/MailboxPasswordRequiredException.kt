/*
 * Signals a missing mailbox password and carries a suspend callback that supplies one.
 */
package com.android.steadywork.email.api

class MailboxPasswordRequiredException(
    val email: String,
    val initializePassword: suspend (String) -> Unit,
) : IllegalStateException("Mailbox password required")
