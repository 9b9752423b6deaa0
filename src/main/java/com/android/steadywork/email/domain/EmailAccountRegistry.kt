/*
 * Loads the account summaries, and in one suspending call removes one account and activates a
 * second, optional one.
 */
package com.android.steadywork.email.domain

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.api.EmailAccountSummary

interface EmailAccountRegistry {
    suspend fun loadAccounts(): List<EmailAccountSummary>

    suspend fun removeAndActivate(emailAccountKey: EmailAccountKey, emailAccountKey2: EmailAccountKey?)
}
