/*
 * Saves a batch of fetched IMAP messages to the cache, then turns them into list rows and merges
 * them into the view model's rows. Before saving, it fills in address names and subjects from
 * cached copies. Rows are read and committed on the main dispatcher, and the merge runs on the
 * default dispatcher. It returns false when the generation no longer matches or the session is
 * inactive.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import android.os.SystemClock
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailBodyRenderer
import com.android.steadywork.email.original.data.mailcore.MailDisplayTextResolver
import com.libmailcore.IMAPMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MailListViewModel.commitFetchedMessages(
    generation: Int,
    messages: List<IMAPMessage>,
    accountKey: String,
    folderPath: String,
    failedUids: List<Long>,
    append: Boolean,
    publishedHeaders: Boolean,
    partialFailure: Boolean
): Boolean {
    val startedAt = SystemClock.elapsedRealtime()
    MailDebugLogger.mailboxStage(
        generation = generation,
        stage = "cache_save",
        status = "start",
        messageCount = messages.size
    )
    // One lookup covers both fetched and failed UIDs. The same map supplies address names,
    // fallback subjects and the rows for failed UIDs.
    val cachedFallbacksByUid = cacheStore.findByUids(
        accountKey = accountKey,
        folderPath = folderPath,
        uids = messages.map { it.uid() } + failedUids
    )
    messages.forEach { message ->
        MailBodyRenderer.mergeAddressNames(
            header = message.header(),
            sourceHeader = cachedFallbacksByUid[message.uid()]?.toImapMessage()?.header()
        )
        message.header()?.let { header ->
            val decodedSubject = MailDisplayTextResolver.decodeHeaderValue(header.subject().orEmpty())
            // A subject that decodes to blank text or to the same text is left unchanged.
            if (decodedSubject.isNotBlank() && decodedSubject != header.subject()) {
                header.setSubject(decodedSubject)
            }
        }
    }
    val summariesByUid = messages.associate { message ->
        message.uid() to listSummaryForMessage(
            message = message,
            fallback = cachedFallbacksByUid[message.uid()]
        )
    }
    // Checked before writing, so nothing is saved once requestGeneration has moved on or the
    // session has ended.
    if (generation != requestGeneration || !isSessionActive()) return false
    cacheStore.saveBatch(
        accountKey = accountKey,
        folderPath = folderPath,
        messages = messages,
        previews = summariesByUid
    )
    MailDebugLogger.mailboxStage(
        generation = generation,
        stage = "cache_save",
        status = "success",
        durationMs = SystemClock.elapsedRealtime() - startedAt,
        messageCount = messages.size
    )
    val existingByUid = withContext(Dispatchers.Main.immediate) {
        existingRowsByUid(folderPath)
    }
    val fetchedRows = messages.map { message ->
        val fallback = cachedFallbacksByUid[message.uid()]
        val existing = existingByUid[message.uid()]
        // The cached subject is used only when the fetched subject is null or blank and the cached
        // one is not.
        if (message.header()?.subject().isNullOrBlank() && !fallback?.subject.isNullOrBlank()) {
            message.header()?.setSubject(fallback?.subject)
        }
        // A blank summary falls back to the existing row's preview. hasBody and hasAttachments
        // prefer the cached entry, then the existing row, and default to false.
        MailListRow(
            message = message,
            preview = summariesByUid[message.uid()].orEmpty().ifBlank {
                existing?.preview.orEmpty()
            },
            attachments = existing?.attachments.orEmpty(),
            folderPath = folderPath,
            scheduledAtMillis = scheduledAtMillis(message, folderPath),
            hasBody = fallback?.preview?.isNotBlank() ?: (existing?.hasBody == true),
            attachmentsResolved = existing?.attachmentsResolved == true,
            bodyResolved = existing?.bodyResolved == true,
            hasAttachments = fallback?.hasAttachments ?: (existing?.hasAttachments == true)
        )
    }
    // Failed UIDs without a cache entry produce no row.
    val cachedFailedRows = failedUids.mapNotNull { cachedFailedUid ->
        cachedFallbacksByUid[cachedFailedUid]
    }.map { MailListCacheLoader.toMailListRow(it) }
    // Retry the merge until the commit succeeds.
    while (true) {
        // A null result means the generation or folder changed, so the commit stops with false.
        val previous = withContext(Dispatchers.Main.immediate) {
            previousRows(generation, folderPath)
        } ?: return false
        val merged = withContext(Dispatchers.Default) {
            mergedRows(fetchedRows, cachedFailedRows, previous, append, publishedHeaders)
        }
        val committed = withContext(Dispatchers.Main.immediate) {
            committed(
                generation = generation,
                folderPath = folderPath,
                previousRows = previous,
                merged = merged,
                publishedHeaders = publishedHeaders,
                partialFailure = partialFailure,
                fetchedRows = fetchedRows
            )
        }
        // When committed returns false, the loop rereads the current rows and merges again.
        if (committed) break
    }
    // True if any fetched or cached-failed row was produced.
    return fetchedRows.isNotEmpty() || cachedFailedRows.isNotEmpty()
}
