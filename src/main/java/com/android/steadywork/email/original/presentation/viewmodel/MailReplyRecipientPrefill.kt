/*
 * Groups the required recipient, To and Cc strings and the display-name map computed for a reply;
 * all default to empty.
 */
package com.android.steadywork.email.original.presentation.viewmodel

internal data class MailReplyRecipientPrefill(
    val requiredRecipient: String = "",
    val recipient: String = "",
    val cc: String = "",
    val displayNames: Map<String, String> = emptyMap()
)
