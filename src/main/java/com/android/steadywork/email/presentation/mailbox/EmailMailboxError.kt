/*
 * Carries the mailbox operation that an error is reported for.
 */
package com.android.steadywork.email.presentation.mailbox

data class EmailMailboxError(
    val operation: EmailMailboxOperation,
)
