/*
 * Clears an account's cached mail data and returns the outcome as EmailAccountCleanupResult.
 */
package com.android.steadywork.email.domain

import com.android.steadywork.email.api.EmailAccountKey

interface EmailAccountCacheCleaner {
    suspend fun clear(accountKey: EmailAccountKey): EmailAccountCleanupResult
}
