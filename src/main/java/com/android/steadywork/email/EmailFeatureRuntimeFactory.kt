/*
 * Builds an EmailFeatureRuntime for one host identity. It opens that identity's local storage,
 * creates the MailCore-backed runtime manager and mailbox synchronizer, opens the local account
 * registry, and stacks a starred-count repository over a cache-backed one. The session-provider
 * overload only resolves the current identity and delegates. Once constructed, the runtime owns
 * the storage through closeStorage; if construction fails first, the storage is closed here.
 */
package com.android.steadywork.email

import android.content.Context
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailSessionProvider
import com.android.steadywork.email.data.local.CachedEmailMailboxRepository
import com.android.steadywork.email.data.local.EmailLocalStorage
import com.android.steadywork.email.data.local.LocalEmailAccountRegistry
import com.android.steadywork.email.data.local.StarredEmailMailboxRepository
import com.android.steadywork.email.data.mailcore.MailCoreEmailAccountRuntimeFactory
import com.android.steadywork.email.data.mailcore.MailCoreEmailMailboxSynchronizer
import com.android.steadywork.email.data.mailcore.MailCoreRuntimeConfiguration
import com.android.steadywork.email.domain.DefaultEmailAccountRuntimeManager
import java.io.IOException

object EmailFeatureRuntimeFactory {
    @Throws(IOException::class)
    fun create(
        context: Context,
        sessionProvider: EmailSessionProvider,
        mailCoreConfiguration: MailCoreRuntimeConfiguration = MailCoreRuntimeConfiguration(),
    ): EmailFeatureRuntime {
        // A missing identity fails with IllegalArgumentException before any storage is opened.
        val identity = requireNotNull(sessionProvider.currentIdentity()) {
            "WorkIm identity is required before creating the email runtime"
        }
        return create(context, identity, mailCoreConfiguration)
    }

    @Throws(IOException::class)
    fun create(
        context: Context,
        identity: EmailHostIdentity,
        mailCoreConfiguration: MailCoreRuntimeConfiguration = MailCoreRuntimeConfiguration(),
    ): EmailFeatureRuntime {
        // Opened outside the try, so an IOException here escapes directly with nothing to release.
        val storage = EmailLocalStorage.open(context.applicationContext, identity)
        return try {
            val runtimeManager = DefaultEmailAccountRuntimeManager(
                MailCoreEmailAccountRuntimeFactory(mailCoreConfiguration),
            )
            // The synchronizer shares the runtime manager given to EmailFeatureRuntime, so syncing
            // works against the accounts activated through it.
            val synchronizer = MailCoreEmailMailboxSynchronizer(runtimeManager)
            // A failure opening the registry also lands in the catch below, which closes the
            // storage.
            val accountRegistry = LocalEmailAccountRegistry.open(
                context.applicationContext,
                identity,
            )
            // storage.cacheStore serves both as the cache of the inner repository and as the
            // source of the starred unread count.
            EmailFeatureRuntime(
                identity = identity,
                runtimeManager = runtimeManager,
                mailboxRepository = StarredEmailMailboxRepository(
                    delegate = CachedEmailMailboxRepository(
                        cache = storage.cacheStore,
                        synchronizer = synchronizer,
                    ),
                    starredUnreadCount = storage.cacheStore::starredUnreadCount,
                ),
                cleanupAdapters = storage.cleanupAdapters(),
                closeStorage = storage::close,
                localAccounts = accountRegistry,
                localDrafts = storage.drafts,
            )
        } catch (throwable: Throwable) {
            // Release the opened storage when building the runtime fails.
            runCatching { storage.close() }.onFailure { throwable.addSuppressed(it) }
            // The original failure is rethrown with any close failure attached as suppressed.
            throw throwable
        }
    }
}
