package com.android.steadywork.email.original.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.api.EmailInboxBadge
import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.libmailcore.IMAPSearchOperation
import com.libmailcore.IndexSet
import com.libmailcore.MailException
import com.libmailcore.OperationCallback
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class MailListViewModel : ViewModel() {
    private suspend fun markAllReadSearch(
        searchOperation: IMAPSearchOperation,
        folderPath: String,
        authRequestSnapshot: MailSessionSnapshot,
    ) {
        try {
            val uids = awaitMailCoreOperation(
                operationName = "mark all read UID search",
                start = { completion -> searchOperation.start(completion) },
                cancel = { searchOperation.cancel() },
                onFailure = { exception ->
                    MailAuthorizationErrors.report(
                        e = exception,
                        snapshot = authRequestSnapshot,
                    )
                },
                result = { searchOperation.uids() },
            )
            // The search may have been replaced by a newer one or the session closed while it ran;
            // in that case the result is dropped and the newer owner's slots are left untouched.
            if (
                actionOperations.markAllReadSearchOperation !== searchOperation ||
                !isSessionActive()
            ) return
            actionOperations.markAllReadSearchOperation = null
            actionOperations.markAllReadSearchJob = null
            // An empty result means nothing is unread on the server, so only the cached view is
            // reloaded.
            if (uids.count() == 0) {
                refreshMailboxFromCache()
                return
            }

            // Request kind 0 adds the flags; flag 1 is "seen".
            actionOperations.markAllReadOperation = sessionManager
                .mailListImapSession
                .storeFlagsByUIDOperation(
                    folderPath,
                    uids,
                    0,
                    1,
                    java.util.ArrayList(),
                )
            actionOperations.markAllReadOperation?.start(
                object : OperationCallback {
                    private val authRequestSnapshot = MailSessionManager.snapshot()
                    override fun succeeded() {
                        // The user may have switched folders before the store finished; local rows
                        // are then left as they are.
                        if (folderPath != currentFolderPath) return
                        val folderRows = rows.filter { it.folderPath == folderPath }
                        for (row in folderRows) {
                            // OR-ing in bit 1 sets "seen" and keeps every other flag; current and
                            // original flags get the same value so they stay equal.
                            val flags = row.message.flags() or 1
                            row.message.setFlags(flags)
                            row.message.setOriginalFlags(flags)
                        }
                        unreadStateRevision++
                        currentFolderUnreadUids = IndexSet.indexSet()
                        currentFolderUnreadCount = 0
                        if (folderPath == sessionManager.inboxFolderPath) {
                            inboxUnreadCount = 0
                            EmailInboxBadge.update(sessionSnapshot, 0)
                        }
                        contentRevision++
                        publish()
                        // The key is read here on the main thread, before the work moves to IO.
                        val accountKey = cacheAccountKey()
                        viewModelScope.launch(Dispatchers.IO) {
                            cacheStore.markAsReadBatch(
                                accountKey,
                                folderPath,
                                folderRows.map { it.message.uid() },
                            )
                            // This is checked again after the cache write, since the folder can
                            // change during IO.
                            withContext(Dispatchers.Main.immediate) {
                                if (folderPath == currentFolderPath) refreshMailboxFromCache()
                            }
                        }
                    }

                    override fun failed(error: MailException) {
                        // Failures are ignored.
                    }
                },
            )
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the coroutine stops normally instead of being reported
            // as a mail error.
            throw error
        } catch (error: Exception) {
            // Only the search that still owns the slots may clear them.
            if (actionOperations.markAllReadSearchOperation !== searchOperation) return
            actionOperations.markAllReadSearchOperation = null
            actionOperations.markAllReadSearchJob = null
            // Errors that are not a MailException are passed as null.
            MailAuthorizationErrors.report(
                e = error as? MailException,
                snapshot = authRequestSnapshot,
            )
        }
    }

    private suspend fun markSelectedMessagesCache(
        flag: Int,
        accountKey: String,
        folderPath: String,
        uids: List<Long>,
        enabled: Boolean,
        groups: Iterator<Map.Entry<String, List<MailListRow>>>,
        reloadAfterReadChange: Ref.BooleanRef,
        onCompleted: (Boolean) -> Unit,
    ) {
        // Flag 4 is "flagged" (starred); anything else toggles the read state.
        if (flag == 4) {
            cacheStore.updateStarredBatch(accountKey, folderPath, uids, enabled)
        } else if (enabled) {
            cacheStore.markAsReadBatch(accountKey, folderPath, uids)
        } else {
            cacheStore.markAsUnreadBatch(accountKey, folderPath, uids)
        }

        // The next group is processed on the main thread, after this group's cache write has
        // finished.
        withContext(Dispatchers.Main.immediate) {
            processNext(
                groups,
                reloadAfterReadChange,
                onCompleted,
                enabled,
                flag,
            )
        }
    }
}
