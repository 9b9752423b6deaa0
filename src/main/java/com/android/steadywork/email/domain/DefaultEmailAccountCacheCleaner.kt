/*
 * Removes one email account's local data and registry entry, and picks which account becomes
 * current afterwards. clear reads the registry once, stops the account's runtime, runs each store
 * cleaner in sequence, and only then updates the registry. Every step goes through runStage, so
 * the first failure stops all later steps and is reported with the stage it came from.
 */
package com.android.steadywork.email.domain

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.api.EmailAccountSummary
import java.util.concurrent.CancellationException

/** Clears an account's stores in a fixed order, credentials last, then removes it from the account registry. */
internal class DefaultEmailAccountCacheCleaner(
    private val dependencies: EmailAccountCleanupDependencies,
) : EmailAccountCacheCleaner {
    override suspend fun clear(key: EmailAccountKey): EmailAccountCleanupResult {
        val accounts = runStage(EmailAccountCleanupStage.LOAD_ACCOUNTS) { dependencies.accountRegistry.loadAccounts() }
        val account: EmailAccountSummary? = accounts.firstOrNull { it.key == key }
        // The successor is chosen before anything is deleted. It is the first other enabled
        // account, with the current one ranked first by the stable sort; for example, removing
        // current A from [A, B, C] gives B. It is null if no other account is enabled.
        val currentAfterRemoval = accounts
            .asSequence()
            .filter { it.key != key && !it.isDisabled }
            .sortedByDescending { it.isCurrent }
            .map { it.key }
            .firstOrNull()

        // Stopping runs before any store is cleared, so a failure here leaves all stores
        // untouched.
        runStage(EmailAccountCleanupStage.STOP_RUNTIME) { dependencies.runtimeController.stop(key) }
        clearArtifact(EmailAccountCleanupStage.MESSAGES, dependencies.messageCleaner, key)
        clearArtifact(EmailAccountCleanupStage.FOLDERS, dependencies.folderCleaner, key)
        clearArtifact(EmailAccountCleanupStage.SEARCH_INDEX, dependencies.searchIndexCleaner, key)
        clearArtifact(EmailAccountCleanupStage.DRAFTS, dependencies.draftCleaner, key)
        clearArtifact(EmailAccountCleanupStage.FAILED_SENDS, dependencies.failedSendCleaner, key)
        clearArtifact(EmailAccountCleanupStage.ATTACHMENTS, dependencies.attachmentCleaner, key)
        clearArtifact(EmailAccountCleanupStage.CREDENTIALS, dependencies.credentialCleaner, key)
        runStage(EmailAccountCleanupStage.ACCOUNT_REGISTRY) { dependencies.accountRegistry.removeAndActivate(key, currentAfterRemoval) }

        // An unknown key still runs every stage and reports false for both flags.
        return EmailAccountCleanupResult(
            key,
            account != null,
            account?.isCurrent == true,
            currentAfterRemoval,
        )
    }

    private suspend fun clearArtifact(
        stage: EmailAccountCleanupStage,
        cleaner: EmailAccountArtifactCleaner,
        key: EmailAccountKey,
    ): Unit = runStage(stage) { cleaner.clear(key) }

    /** Runs [block], wrapping any failure except cancellation in an [EmailAccountCleanupException] for [stage]. */
    private suspend fun <T> runStage(stage: EmailAccountCleanupStage, block: suspend () -> T): T =
        try {
            block()
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown unwrapped, so a cancelled coroutine is not reported as a
            // failed stage.
            throw cancellation
        } catch (error: Throwable) {
            throw EmailAccountCleanupException(stage, error)
        }
}
