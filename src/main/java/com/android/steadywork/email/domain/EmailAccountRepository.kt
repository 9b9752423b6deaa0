/*
 * Suspending operations on the mail account list: load the summaries, activate one account by its
 * key, or remove one.
 */
package com.android.steadywork.email.domain

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.api.EmailAccountSummary

interface EmailAccountRepository {
    suspend fun activate(emailAccountKey: EmailAccountKey)

    suspend fun loadAccounts(): List<EmailAccountSummary>

    suspend fun remove(emailAccountKey: EmailAccountKey)
}
