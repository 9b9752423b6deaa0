/*
 * Describes an account change for an identity, optionally naming the removed email address.
 */
package com.android.steadywork.email.api

data class EmailAccountChange(
    val identity: EmailHostIdentity,
    val removedEmail: String? = null
)
