/*
 * Pairs an email account key with a Long generation number and holds nothing else.
 */
package com.android.steadywork.email.domain

import com.android.steadywork.email.api.EmailAccountKey

data class EmailAccountRuntimeSnapshot(
    val accountKey: EmailAccountKey,
    val generation: Long
)
