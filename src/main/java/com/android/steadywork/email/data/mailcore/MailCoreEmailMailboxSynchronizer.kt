/*
 * Syncs an IMAP account's folder list and message summaries through MailCore, tied to the account
 * runtime snapshot that was current when each call began. Every remote step goes through
 * awaitOperation, which turns MailCore's callback operations into cancellable suspension on the
 * main dispatcher and checks that the snapshot is still current before reading results. A message
 * refresh searches every UID in the folder, then fetches summaries batch by batch, overlays flags
 * from a second fetch, and maps the messages to cache records. Each result carries a commit bound
 * to the original snapshot, so work from a replaced runtime is rejected rather than mixed in.
 */
package com.android.steadywork.email.data.mailcore

import android.os.Handler
import android.os.Looper
import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.data.local.EmailCacheCommit
import com.android.steadywork.email.data.local.EmailCachedFolderRecord
import com.android.steadywork.email.data.local.EmailFolderSyncResult
import com.android.steadywork.email.data.local.EmailMailboxSynchronizer
import com.android.steadywork.email.data.local.EmailMessageSyncResult
import com.android.steadywork.email.domain.EmailAccountRuntimeChannel
import com.android.steadywork.email.domain.EmailAccountRuntimeManager
import com.android.steadywork.email.domain.EmailAccountRuntimeSnapshot
import com.android.steadywork.email.domain.EmailPageCursor
import com.libmailcore.IMAPMessage
import com.libmailcore.IMAPSearchExpression
import com.libmailcore.IMAPSession
import com.libmailcore.IndexSet
import com.libmailcore.MailException
import com.libmailcore.OperationCallback
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class MailCoreEmailMailboxSynchronizer(
    private val runtimeManager: EmailAccountRuntimeManager,
    private val mapper: MailCoreEmailCacheMapper = MailCoreEmailCacheMapper()
) : EmailMailboxSynchronizer {
    private companion object {
        // Request kind mask used when fetching message summaries.
        const val MESSAGE_SUMMARY_REQUEST_KIND = 515

        /**
         * Batch size handed to MailCoreUidPageSelector.snapshotBatches; each batch it returns
         * costs one summary fetch plus one flag fetch.
         */
        const val SUMMARY_BATCH_SIZE = 30
    }

    /**
     * Shared by both ends of a sync: refreshMessages hands out its commit, and hasCompleteSnapshot
     * reads it back.
     */
    private val coverage = MailCoreSnapshotCoverage(runtimeManager)

    // Runs a MailCore operation; the result is only read while the snapshot is still current.
    private suspend fun <T> awaitOperation(
        snapshot: EmailAccountRuntimeSnapshot,
        operationName: String,
        start: (OperationCallback) -> Unit,
        cancel: () -> Unit,
        result: () -> T
    ): T = awaitMailCoreOperation(operationName, start, cancel) {
        // Runs after MailCore's success callback. If the runtime was swapped during the wait, this
        // throws CancellationException. completeOnce then resumes the caller with that failure
        // instead of data from a stale session.
        snapshot.ensureCurrent()
        result()
    }

    /**
     * Any cache write made through this commit is routed through runIfCurrent with the snapshot
     * captured at the start of the sync.
     */
    private fun commitFor(snapshot: EmailAccountRuntimeSnapshot): EmailCacheCommit =
        EmailCacheCommit { block -> runtimeManager.runIfCurrent(snapshot, block) }

    /**
     * Throws both when no runtime is active and when the active runtime belongs to a different
     * account, so a sync never runs against the wrong mailbox.
     */
    private fun EmailAccountKey.currentSnapshot(): EmailAccountRuntimeSnapshot {
        val snapshot = runtimeManager.currentSnapshot()
            ?: throw IllegalStateException("No active email account runtime")
        if (snapshot.accountKey != this) {
            throw IllegalStateException("The active email account runtime does not match the requested account")
        }
        return snapshot
    }

    /**
     * Uses CancellationException rather than IllegalStateException, so stale-runtime errors follow
     * the same rethrow paths as coroutine cancellation, for example in refreshFlags.
     */
    private fun EmailAccountRuntimeSnapshot.ensureCurrent() {
        if (!runtimeManager.isCurrent(this)) {
            throw CancellationException("The email account runtime changed while MailCore was working")
        }
    }

    private fun EmailAccountRuntimeSnapshot.messageListSession(): IMAPSession =
        runtimeManager.imapSession(this, EmailAccountRuntimeChannel.MESSAGE_LIST)
            ?: throw IllegalStateException("The active email runtime has no message-list channel")

    private suspend fun refreshFlags(
        snapshot: EmailAccountRuntimeSnapshot,
        folderPath: String,
        messages: List<IMAPMessage>
    ) {
        // With no messages there are no UIDs to request, so no operation is created.
        if (messages.isEmpty()) return

        val session = snapshot.messageListSession()
        // If MailCore returns no operation, the refresh is skipped and messages keep the flags
        // from the summary fetch.
        val operation = session
            .fetchMessagesByUIDOperation(
                folderPath,
                1,
                messages.map { it.uid() }.toIndexSet()
            )
            ?: return

        // Keyed by UID so each original message can find its refreshed copy; if a UID is repeated,
        // the last message wins.
        val refreshed = try {
            awaitOperation(snapshot, "message flag refresh", operation::start, operation::cancel) {
                operation.messages()
                    .orEmpty()
                    .associateBy { it.uid() }
            }
        } catch (error: CancellationException) {
            // Cancellation, including a stale snapshot detected in awaitOperation, must propagate
            // and is not treated as a best-effort failure.
            throw error
        } catch (failure: Exception) {
            // Other failures are swallowed, but only after confirming the coroutine is active and
            // the snapshot is current, so a failure caused by cancel still surfaces as
            // cancellation.
            coroutineContext.ensureActive()
            snapshot.ensureCurrent()

            return
        }
        // Mutates the passed messages in place; any message whose UID was not returned keeps its
        // existing flags.
        messages.forEach { message ->
            val current = refreshed[message.uid()] ?: return@forEach

            message.setFlags(current.flags())
            message.setOriginalFlags(current.originalFlags())
            message.setCustomFlags(current.customFlags())
        }
    }

    override fun hasCompleteSnapshot(accountKey: EmailAccountKey, folderPath: String): Boolean =
        coverage.contains(accountKey, folderPath)

    override suspend fun refreshFolderSnapshot(accountKey: EmailAccountKey): EmailFolderSyncResult {
        val snapshot = accountKey.currentSnapshot()
        val operation = snapshot.messageListSession()
            .fetchAllFoldersOperation()
            ?: throw IllegalStateException("MailCore did not create a folder operation")
        val folders = awaitOperation(snapshot, "folder refresh", operation::start, operation::cancel) {
            // Drops folders whose flags have bit 4 set, folders with blank paths, later duplicates
            // of a path, and folders the mapper maps to null.
            operation.folders()
                .orEmpty()
                .asSequence()
                .filter { (it.flags() and 4) == 0 }
                .filterNot { it.path().isNullOrBlank() }
                .distinctBy { it.path() }
                .mapNotNull(mapper::mapFolder)
                .toList()
        }
        return EmailFolderSyncResult(folders, commitFor(snapshot))
    }

    /**
     * Discards the commit and returns only the folder records.
     */
    override suspend fun refreshFolders(accountKey: EmailAccountKey): List<EmailCachedFolderRecord> =
        refreshFolderSnapshot(accountKey).folders

    override suspend fun refreshMessages(
        accountKey: EmailAccountKey,
        folderPath: String,
        cursor: EmailPageCursor?,
        pageSize: Int
    ): EmailMessageSyncResult {
        require(folderPath.isNotBlank()) { "folderPath cannot be blank" }
        require(pageSize > 0) { "pageSize must be positive" }
        val snapshot = accountKey.currentSnapshot()
        val session = snapshot.messageListSession()

        val searchOperation = session
            .searchOperation(folderPath, IMAPSearchExpression.searchAll())
            ?: throw IllegalStateException("MailCore did not create a mailbox search operation")
        // The UID set keeps range order, so it matches the order in which toUidSet expanded the
        // search result.
        val serverUids = awaitOperation(
            snapshot,
            "mailbox UID search",
            searchOperation::start,
            searchOperation::cancel
        ) {
            searchOperation.uids().toUidSet()
        }
        val records =
            MailCoreUidPageSelector.snapshotBatches(serverUids, SUMMARY_BATCH_SIZE).flatMap { uids ->
                coroutineContext.ensureActive()
                snapshot.ensureCurrent()
                val fetchOperation = session
                    .fetchMessagesByUIDOperation(
                        folderPath,
                        MESSAGE_SUMMARY_REQUEST_KIND,
                        uids.toIndexSet()
                    )
                    ?: throw IllegalStateException("MailCore did not create a message fetch operation")
                val messages = awaitOperation(
                    snapshot,
                    "message summary fetch",
                    fetchOperation::start,
                    fetchOperation::cancel
                ) {
                    // Within a batch, higher UIDs come first, for example 42, 17, 3.
                    fetchOperation.messages()
                        .orEmpty()
                        .sortedByDescending(IMAPMessage::uid)
                }
                refreshFlags(snapshot, folderPath, messages)
                mapper.mapMessages(accountKey, folderPath, messages)
            }
        // A last check so no coverage commit is created for a runtime that changed during the
        // final batch.
        coroutineContext.ensureActive()
        snapshot.ensureCurrent()

        return EmailMessageSyncResult(records, serverUids, coverage.commit(snapshot, folderPath))
    }
}

/**
 * 在主线程启动 MailCore 操作，并挂起等待其回调结果。
 */
suspend fun <T> awaitMailCoreOperation(
    operationName: String,
    start: (OperationCallback) -> Unit,
    cancel: () -> Unit,
    onFailure: (MailException) -> Unit = {},
    result: () -> T
): T {
    return withContext(Dispatchers.IO) {
        // The operation is started from the main dispatcher; Main.immediate avoids a second
        // dispatch when already on the main thread.
        withContext(Dispatchers.Main.immediate) {
            awaitMailboxOperation(
                operation = { onSucceeded, onFailed ->
                    start(
                        object : OperationCallback {
                            /**
                             * 先通知 onFailure（其异常被忽略），再以失败结束等待。
                             */
                            override fun failed(error: MailException?) {
                                @Suppress("UNCHECKED_CAST")
                                runCatching { (onFailure as (MailException?) -> Unit)(error) }
                                // A null error is replaced with a message naming the operation,
                                // for example "MailCore folder refresh failed".
                                onFailed(error ?: IllegalStateException("MailCore $operationName failed"))
                            }

                            override fun succeeded() {
                                onSucceeded()
                            }
                        }
                    )
                },
                cancel = cancel,
                result = result
            )
        }
    }
}

/**
 * 把回调式操作转为可取消的挂起调用；取消时在主线程执行 cancel，且只会完成一次。
 */
suspend fun <T> awaitMailboxOperation(
    operation: (onSucceeded: () -> Unit, onFailed: (Throwable) -> Unit) -> Unit,
    cancel: () -> Unit,
    result: () -> T
): T {
    return suspendCancellableCoroutine { continuation ->
        val callbackLock = Any()
        // Shared with completeOnce. Whichever of success, failure or cancellation sets it first
        // decides the outcome; later signals are ignored.
        val completed = AtomicBoolean(false)
        continuation.invokeOnCancellation {
            synchronized(callbackLock) {
                // Marked completed before cancel is issued, so a callback racing with cancellation
                // cannot resume the continuation.
                completed.set(true)
                val cancelOnMainThread: () -> Unit = {
                    runCatching(cancel)
                }
                // cancel always runs on the main looper, either directly or posted. Exceptions it
                // throws are discarded.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    cancelOnMainThread()
                } else {
                    Handler(Looper.getMainLooper()).post(cancelOnMainThread)
                }
            }
        }
        // Holding callbackLock while starting makes a cancellation on another thread wait until
        // start has returned, so cancel never runs before the operation was started.
        synchronized(callbackLock) {
            // If cancellation already happened, the operation is never started.
            if (continuation.isActive) {
                try {
                    operation(
                        { completeOnce(completed, continuation) { runCatching(result) } },
                        { error -> completeOnce(completed, continuation) { Result.failure(error) } }
                    )
                } catch (error: Throwable) {
                    // A synchronous throw from start becomes the failure result, unless a callback
                    // already completed.
                    completeOnce(completed, continuation) { Result.failure(error) }
                }
            }
        }
    }
}

/**
 * 只有第一次完成且协程仍活跃时才恢复协程；生成结果时抛出的异常也作为失败恢复。
 */
private fun <T> completeOnce(
    completed: AtomicBoolean,
    continuation: CancellableContinuation<T>,
    resultFactory: () -> Result<T>
) {
    if (completed.compareAndSet(false, true) && continuation.isActive) {
        // This outer guard turns any exception escaping resultFactory itself into a failure, so
        // the continuation is always resumed once a completion wins.
        val outcome = runCatching(resultFactory).getOrElse { Result.failure(it) }
        continuation.resumeWith(outcome)
    }
}

private fun Collection<Long>.toIndexSet(): IndexSet {
    val indexSet = IndexSet.indexSet()
    forEach { uid -> indexSet.addIndex(uid) }
    return indexSet
}

/**
 * Expands each range inclusively. For example, location 10 with length 2 yields 10, 11, 12; a null
 * set or null range list yields an empty set.
 */
private fun IndexSet?.toUidSet(): Set<Long> {
    if (this == null) return emptySet()
    val values = linkedSetOf<Long>()
    (allRanges() ?: emptyList()).forEach { range ->
        var offset = 0L
        while (offset <= range.length) {
            values.add(range.location + offset)
            // Stops before offset would overflow past Long.MAX_VALUE.
            if (offset == Long.MAX_VALUE) break
            offset += 1
        }
    }
    return values
}
