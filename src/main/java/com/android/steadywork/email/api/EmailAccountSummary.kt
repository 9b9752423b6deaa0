/*
 * Display data for one email account; isDisabled defaults to false.
 */
package com.android.steadywork.email.api

data class EmailAccountSummary(
    val key: EmailAccountKey,
    val emailAddress: String,
    val displayName: String,
    val kind: EmailAccountKind,
    val isCurrent: Boolean,
    val isDisabled: Boolean = false
)
