/*
 * Loads one folder's starred results by awaiting a UID search, fetching those messages by UID,
 * merging cached data, saving the batch and replacing matching rows in the model's starred list.
 * After each await, it checks that its operation and request generation are still the model's
 * current ones, and a superseded load returns without touching state. Each completed path,
 * including an empty search and a missing fetch operation, clears starredLoadJob and calls
 * loadNextStarredFolder so the per-folder chain continues. Cancellation is rethrown; any other
 * exception is reported, clears the operation fields and marks the load failed before the chain
 * moves on.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.libmailcore.IMAPSearchOperation
import com.libmailcore.MailException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CancellationException

internal class StarredFolderLoader(
    private val model: MailListViewModel,
    private val search: IMAPSearchOperation,
    private val generation: Int,
    private val folderPath: String,
    private val authRequestSnapshot: MailSessionSnapshot,
) {
    suspend operator fun invoke() {
        try {
            val uidSet = awaitMailCoreOperation(
                "starred UID search",
                start = search::start,
                cancel = search::cancel,
                onFailure = { MailAuthorizationErrors.report(it, authRequestSnapshot) },
                result = { search.uids() },
            )
            // The check compares identity, not equality. If another search replaced this one or
            // the generation moved on, the result is stale and is dropped.
            if (model.starredSearchOperation !== search ||
                generation != model.requestGeneration
            ) {
                return
            }
            model.starredSearchOperation = null

            // An empty UID set is still passed to clearStarredFolderResults on the IO dispatcher
            // before the chain skips to the next folder.
            if (uidSet.count() == 0) {
                val accountKey = model.cacheAccountKey()
                withContext(Dispatchers.IO) {
                    model.clearStarredFolderResults(generation, accountKey, folderPath, uidSet)
                }
                model.starredLoadJob = null
                model.loadNextStarredFolder(generation)
                return
            }

            // 515 is the request-kind bit mask for the fetch
            val fetchOperation = model.sessionManager.mailListImapSession.fetchMessagesByUIDOperation(
                folderPath,
                515,
                uidSet,
            ) ?: run {
                // A null fetch operation counts as a failure for this generation but does not stop
                // the remaining folders from loading.
                model.markUnreadFilterLoadFailed(generation)
                model.starredLoadJob = null
                model.loadNextStarredFolder(generation)
                return
            }

            // The fetch operation is stored so the check after the await can detect whether a
            // newer load replaced it.
            model.loadOperations.fetchOperation = fetchOperation
            val messages = awaitMailCoreOperation(
                "starred message fetch",
                start = fetchOperation::start,
                cancel = fetchOperation::cancel,
                onFailure = { MailAuthorizationErrors.report(it, authRequestSnapshot) },
                result = { fetchOperation.messages().orEmpty() },
            )
            if (model.loadOperations.fetchOperation !== fetchOperation ||
                generation != model.requestGeneration ||
                !model.isSessionActive()
            ) {
                return
            }
            model.loadOperations.fetchOperation = null

            val accountKey = model.cacheAccountKey()
            val cachedMap = withContext(Dispatchers.IO) {
                model.cachedMailsByUid(accountKey, folderPath, messages)
            }
            // Each summary is built from the fetched message plus the cached mail with the same
            // UID, when there is one.
            val summaryByUid = messages.associate { message ->
                message.uid() to model.listSummaryForMessage(message, cachedMap[message.uid()])
            }
            withContext(Dispatchers.IO) {
                model.saveStarredBatch(accountKey, folderPath, messages, summaryByUid, uidSet)
            }
            // The batch is saved before this check, so it persists even when the starred folder is
            // no longer shown; only the row update is skipped.
            if (generation != model.requestGeneration || !model.isShowingStarredFolder) return

            messages.forEach { message ->
                val cachedMail = cachedMap[message.uid()]
                val header = message.header()
                // A blank server subject is filled from the cached subject, but only when a header
                // exists to write into.
                if (header?.subject().isNullOrBlank() && !cachedMail?.subject.isNullOrBlank() && header != null) {
                    header.setSubject(cachedMail?.subject)
                }
                val row = MailListRow(
                    message = message,
                    preview = summaryByUid[message.uid()].orEmpty(),
                    folderPath = folderPath,
                    hasBody = cachedMail != null && !cachedMail.preview.isNullOrBlank(),
                    hasAttachments = cachedMail?.hasAttachments == true,
                )
                // Dropping any row with the same folder and UID first keeps one row per message
                // when a folder is loaded again.
                model.starredRows.removeAll { it.folderPath == folderPath && it.message.uid() == message.uid() }
                model.starredRows.add(row)
            }
            model.starredLoadJob = null
            model.loadNextStarredFolder(generation)
        } catch (cancel: CancellationException) {
            throw cancel
        } catch (e: Exception) {
            MailAuthorizationErrors.report(e as? MailException, authRequestSnapshot)
            model.starredSearchOperation = null
            model.loadOperations.fetchOperation = null
            model.starredLoadJob = null
            // A stale generation or an inactive session returns here without marking a failure or
            // continuing the chain.
            if (!model.isSessionActive() || generation != model.requestGeneration) return
            model.markUnreadFilterLoadFailed(generation)
            model.loadNextStarredFolder(generation)
        }
    }
}
