/*
 * Removes the flagged bit from starred messages one folder group at a time, before a move.
 * clearStarsBeforeMoveNext takes the next group from a shared iterator and starts a server store
 * operation. Its callback updates the in-memory messages and the cache, then calls
 * clearStarsBeforeMoveNext again. Only the operation held in unstarBeforeMoveOperation may act on
 * a result, so a callback for a replaced operation does nothing. The first failure ends the chain
 * with onFailure and then onCompleted(false).
 */
package com.android.steadywork.email.original.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.libmailcore.IMAPOperation
import com.libmailcore.IndexSet
import com.libmailcore.MailException
import com.libmailcore.OperationCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Clears the flagged bit locally and in the cache, then moves on to the next folder group. */
class ClearStarsBeforeMoveCallback(
    private val viewModel: MailListViewModel,
    private val operation: IMAPOperation,
    private val rows: List<MailListRow>,
    private val accountKey: String,
    private val folderPath: String,
    private val groups: Iterator<Map.Entry<String, List<MailListRow>>>,
    private val onCompleted: (Boolean) -> Unit,
    private val onFailure: (MailException) -> Unit
) : OperationCallback {
    /**
     * Taken when the callback is built, so that a failure is reported with the snapshot from the
     * time the request started.
     */
    private val authRequestSnapshot = MailSessionManager.snapshot()

    override fun succeeded() {
        // The result is ignored once the session is inactive or another operation has replaced
        // this one. Clearing the field afterwards marks this step as done.
        if (!viewModel.isSessionActive() || viewModel.actionOperations.unstarBeforeMoveOperation != operation) {
            return
        }
        viewModel.actionOperations.unstarBeforeMoveOperation = null
        rows.forEach { row ->
            // 4 is the flagged (starred) bit
            val flags = (row.message.flags() and 4.inv())
                row.message.setFlags(flags)
                row.message.setOriginalFlags(flags)
        }
        val uids = rows.map { row -> row.message.uid() }
        viewModel.viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    viewModel.cacheStore.updateStarredBatch(
                        accountKey = accountKey,
                        folderPath = folderPath,
                        uids = uids,
                        starred = false
                    )
                }.onFailure { error ->
                    MailDebugLogger.e("MailListViewModel", "Mail cache update failed", error)
                }
            }
            // The cache write on IO finishes first. The session is checked again because it may
            // have ended during the wait. A cache failure is only logged, so the chain still moves
            // on.
            if (!viewModel.isSessionActive()) {
                return@launch
            }
            clearStarsBeforeMoveNext(viewModel, groups, onCompleted, onFailure, accountKey)
        }
    }

    override fun failed(error: MailException) {
        MailAuthorizationErrors.report(error, authRequestSnapshot)
        // The authorization report runs even for a stale operation, but only the current operation
        // ends the chain.
        if (viewModel.actionOperations.unstarBeforeMoveOperation != operation) {
            return
        }
        viewModel.actionOperations.unstarBeforeMoveOperation = null
        onFailure(error)
        onCompleted(false)
    }
}

/**
 * Takes the next folder group and clears the flagged bit of its starred rows on the server; the
 * callback above then goes on with the group after it. Completes once no group is left.
 */
internal fun clearStarsBeforeMoveNext(
    viewModel: MailListViewModel,
    groups: Iterator<Map.Entry<String, List<MailListRow>>>,
    onCompleted: (Boolean) -> Unit,
    onFailure: (MailException) -> Unit,
    accountKey: String,
) {
    if (!groups.hasNext()) {
        onCompleted(true)
        return
    }
    val (folderPath, groupRows) = groups.next()
    // Only rows with the flagged bit set are sent. For example, with group A having no starred
    // rows and group B having two, A is skipped by recursing and one operation starts for B's two
    // UIDs.
    val starredRows = groupRows.filter { row -> row.message.flags() and 4 != 0 }
    if (starredRows.isEmpty()) {
        clearStarsBeforeMoveNext(viewModel, groups, onCompleted, onFailure, accountKey)
        return
    }
    val uids = IndexSet.indexSet().also { set -> starredRows.forEach { row -> set.addIndex(row.message.uid()) } }
    // Kind 1 removes the given flags.
    val operation = viewModel.sessionManager.mailListImapSession.storeFlagsByUIDOperation(folderPath, uids, 1, 4)
    // Stored before start, so the callback's identity check matches this operation.
    viewModel.actionOperations.unstarBeforeMoveOperation = operation
    operation.start(
        ClearStarsBeforeMoveCallback(viewModel, operation, starredRows, accountKey, folderPath, groups, onCompleted, onFailure)
    )
}
