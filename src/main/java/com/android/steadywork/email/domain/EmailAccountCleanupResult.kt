/*
 * Reports an account removal: whether the account existed, whether it was the current one, and a
 * nullable key for the next active account.
 */
package com.android.steadywork.email.domain

import com.android.steadywork.email.api.EmailAccountKey

data class EmailAccountCleanupResult(
    val accountKey: EmailAccountKey,
    val accountExisted: Boolean,
    val removedCurrentAccount: Boolean,
    val nextActiveAccountKey: EmailAccountKey?
)
