/*
 * Ties one identity's account runtimes, mailbox repository, cleanup adapters, account registry,
 * drafts and storage to a single close-once lifecycle. Nearly every entry point calls ensureOpen
 * first, so after shutdown sets the closed flag, later use throws IllegalStateException. The
 * mailbox repository is also handed ensureOpen as a check. activate and activeAccount take
 * lifecycleLock, the same lock shutdown uses to flip the flag, so they cannot run in the middle of
 * that transition.
 */
package com.android.steadywork.email

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.data.local.EmailDraftStorage
import com.android.steadywork.email.data.local.EmailLocalStorageCleanupAdapters
import com.android.steadywork.email.data.local.LocalEmailAccountRegistry
import com.android.steadywork.email.domain.DefaultEmailAccountCacheCleaner
import com.android.steadywork.email.domain.EmailAccountArtifactCleaner
import com.android.steadywork.email.domain.EmailAccountCacheCleaner
import com.android.steadywork.email.domain.EmailAccountCleanupDependencies
import com.android.steadywork.email.domain.EmailAccountCleanupResult
import com.android.steadywork.email.domain.EmailAccountRegistry
import com.android.steadywork.email.domain.EmailAccountRuntimeManager
import com.android.steadywork.email.domain.EmailAccountRuntimeSnapshot
import com.android.steadywork.email.domain.EmailMailboxRepository

class EmailFeatureRuntime internal constructor(
    val identity: EmailHostIdentity,
    private val runtimeManager: EmailAccountRuntimeManager,
    mailboxRepository: EmailMailboxRepository,
    private val cleanupAdapters: EmailLocalStorageCleanupAdapters,
    private val closeStorage: () -> Unit,
    private val localAccounts: LocalEmailAccountRegistry? = null,
    private val localDrafts: EmailDraftStorage? = null,
) {
    /**
     * Volatile so that paths which skip lifecycleLock, such as stop, the getters and the cleaner's
     * clear, see a close made on another thread.
     */
    @Volatile
    private var closed = false

    /**
     * Guards the closed check-and-set in shutdown and the activate and activeAccount calls, so
     * they never overlap.
     */
    private val lifecycleLock = Any()
    val mailboxRepository: EmailMailboxRepository =
        LifecycleBoundMailboxRepository(::ensureOpen, mailboxRepository)

    fun activate(protocolSession: EmailProtocolSession): EmailAccountRuntimeSnapshot = synchronized(lifecycleLock) {
        ensureOpen()
        // A disabled account fails with IllegalArgumentException before the runtime manager sees
        // it.
        require(!protocolSession.account.isDisabled) {
            "A disabled email account cannot be activated"
        }
        runtimeManager.activate(protocolSession)
    }

    fun activeAccount(): EmailAccountRuntimeSnapshot? = synchronized(lifecycleLock) {
        ensureOpen()
        runtimeManager.currentSnapshot()
    }

    /**
     * Takes both the credential cleaner and the registry from the accountRegistry property, so
     * this throws if no local registry was configured or the runtime is closed.
     */
    fun createAccountCacheCleaner(): EmailAccountCacheCleaner = createAccountCacheCleaner(
        credentialCleaner = accountRegistry.credentialCleaner(),
        accountRegistry = accountRegistry,
    )

    fun createAccountCacheCleaner(
        credentialCleaner: EmailAccountArtifactCleaner,
        accountRegistry: EmailAccountRegistry,
    ): EmailAccountCacheCleaner {
        ensureOpen()
        val cleaner = DefaultEmailAccountCacheCleaner(
            EmailAccountCleanupDependencies(
                runtimeController = runtimeManager,
                messageCleaner = cleanupAdapters.messageCleaner,
                folderCleaner = cleanupAdapters.folderCleaner,
                searchIndexCleaner = cleanupAdapters.searchIndexCleaner,
                draftCleaner = cleanupAdapters.draftCleaner,
                failedSendCleaner = cleanupAdapters.failedSendCleaner,
                attachmentCleaner = cleanupAdapters.attachmentCleaner,
                credentialCleaner = credentialCleaner,
                accountRegistry = accountRegistry,
            ),
        )
        // The wrapper checks again on every clear, so a cleaner built before shutdown refuses to
        // run afterwards instead of touching closed storage.
        return object : EmailAccountCacheCleaner {
            override suspend fun clear(key: EmailAccountKey): EmailAccountCleanupResult {
                ensureOpen()
                return cleaner.clear(key)
            }
        }
    }

    val accountRegistry: LocalEmailAccountRegistry
        get() {
            ensureOpen()
            return checkNotNull(localAccounts) { "No local account registry was configured" }
        }

    val drafts: EmailDraftStorage
        get() {
            ensureOpen()
            return checkNotNull(localDrafts) { "No draft storage was configured" }
        }

    /**
     * Closes the runtime once: stops all account runtimes, then closes storage.
     * The first failure is rethrown with any later one attached as suppressed.
     */
    suspend fun shutdown() {
        // Only the first caller sees false and sets closed. Concurrent or later calls return
        // quietly without throwing.
        val shouldClose = synchronized(lifecycleLock) {
            if (closed) {
                false
            } else {
                closed = true
                true
            }
        }
        if (!shouldClose) return
        var primary: Throwable? = null
        try {
            runtimeManager.stopAll()
        } catch (throwable: Throwable) {
            primary = throwable
        }
        // Storage is closed even when stopAll threw. If stopAll throws A and closeStorage throws
        // B, A is rethrown with B attached as suppressed.
        try {
            closeStorage()
        } catch (throwable: Throwable) {
            if (primary == null) primary = throwable else primary.addSuppressed(throwable)
        }
        primary?.let { throw it }
    }

    suspend fun stop(key: EmailAccountKey) {
        ensureOpen()
        runtimeManager.stop(key)
    }

    private fun ensureOpen() {
        check(!closed) { "Email feature runtime is closed" }
    }
}
