/*
 * Wraps another mailbox repository so that each folder, message-page and search call first runs
 * the supplied ensureOpen check, then forwards its arguments unchanged to the delegate. Both steps
 * run on the IO dispatcher, and the caller suspends until they finish. The check always comes
 * before the delegate call, so anything it throws ends the call before the delegate is reached.
 */
package com.android.steadywork.email

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.domain.EmailFolderSummary
import com.android.steadywork.email.domain.EmailMailboxRepository
import com.android.steadywork.email.domain.EmailMessagePage
import com.android.steadywork.email.domain.EmailMessageSummary
import com.android.steadywork.email.domain.EmailPageCursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LifecycleBoundMailboxRepository(
    private val ensureOpen: () -> Unit,
    private val delegate: EmailMailboxRepository,
) : EmailMailboxRepository {
    override suspend fun loadFolders(
        accountKey: EmailAccountKey,
        forceRefresh: Boolean,
    ): List<EmailFolderSummary> =
        withContext(Dispatchers.IO) {
            // This check runs after the switch to the IO dispatcher, so it is executed off the
            // caller's thread.
            ensureOpen()
            delegate.loadFolders(accountKey = accountKey, forceRefresh = forceRefresh)
        }

    override suspend fun loadMessages(
        accountKey: EmailAccountKey,
        folderPath: String,
        cursor: EmailPageCursor?,
        pageSize: Int,
        forceRefresh: Boolean,
    ): EmailMessagePage =
        withContext(Dispatchers.IO) {
            ensureOpen()
            // A null cursor and any pageSize pass through as given, with no checks or defaults
            // added here.
            delegate.loadMessages(
                accountKey = accountKey,
                folderPath = folderPath,
                cursor = cursor,
                pageSize = pageSize,
                forceRefresh = forceRefresh,
            )
        }

    override suspend fun searchAllFolders(
        accountKey: EmailAccountKey,
        query: String,
    ): List<EmailMessageSummary> =
        withContext(Dispatchers.IO) {
            ensureOpen()
            delegate.searchAllFolders(accountKey = accountKey, query = query)
        }
}
