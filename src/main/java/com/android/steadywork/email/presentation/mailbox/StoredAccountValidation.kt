/*
 * Runs the synchronizer's stored-account validation and returns its result.
 */
package com.android.steadywork.email.presentation.mailbox

class StoredAccountValidation(private val synchronizer: EmailAccountSynchronizer) {
    suspend operator fun invoke() = synchronizer.validateStoredAccounts()
}
