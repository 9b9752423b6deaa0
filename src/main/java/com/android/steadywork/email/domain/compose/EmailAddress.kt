/*
 * Pairs a mailbox address with an optional display name.
 */
package com.android.steadywork.email.domain.compose

data class EmailAddress(
    val displayName: String?,
    val address: String,
)
