/*
 * Downloads the attachments of the currently selected mail message, either by handing a remote URL
 * to the download manager or by fetching the MIME part over the IMAP session, keeps the file in a
 * per-message directory, and then passes it to a public store. `download` filters the request,
 * reuses valid cached files and launches one coroutine per attachment; every path ends in
 * `finishDownload` or `reportDownloadFailure`, which update the id sets and report through
 * `publish`. A generation counter and a session snapshot, both captured when a download starts,
 * let results that arrive after `cancelActiveDownloads` or a selection change be dropped. In
 * save-all mode a batch record gathers each attachment's outcome, and one summary message is sent
 * once every id has reported.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.download.DownloadComponent
import com.android.steadywork.email.original.data.download.DownloadRequest
import com.android.steadywork.email.original.data.download.DownloadTaskState
import com.android.steadywork.email.original.data.file.FileComponent
import com.android.steadywork.email.original.data.mailcore.MailAttachmentExpiry
import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.libmailcore.IMAPFetchContentOperation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Owns all in-flight attachment work for the detail screen; every state change reaches the screen
 * only through `onStateChanged`, which receives a copy of the id sets and an optional localized
 * message.
 */
class MailDetailAttachmentCoordinator(
    private val sessionManager: MailSessionManager,
    private val scope: CoroutineScope,
    private val onStateChanged: (MailDetailAttachmentDownloadState, String?) -> Unit
) {
    /**
     * Bumped by `cancelActiveDownloads`; each download captures the value at start, and a later
     * mismatch makes its result be ignored.
     */
    private var selectionGeneration = 0L
    /**
     * Keyed by part id so that `cancelActiveDownloads` can cancel IMAP fetches that are still
     * running; entries are removed in `finishDownload` and in the fetch coroutine's finally block.
     */
    private val attachmentOperations = mutableMapOf<String, IMAPFetchContentOperation>()
    private val attachmentJobs = mutableMapOf<String, Job>()
    /**
     * Maps part id to the download manager's task id for remote attachments, so those tasks can be
     * cancelled.
     */
    private val remoteAttachmentTaskIds = mutableMapOf<String, String>()
    /**
     * Holds part ids whose file was passed to the public store successfully, not merely written to
     * the cache directory.
     */
    private val downloadedAttachmentIds = mutableSetOf<String>()
    private val downloadingAttachmentIds = mutableSetOf<String>()
    /**
     * Non-null only while a save-all run is collecting results; clearing it makes
     * `recordBatchResult` ignore any late outcomes.
     */
    private var batchDownloadState: BatchDownloadState? = null

    /**
     * Returns copies, so callers never see later changes to the internal sets.
     */
    val downloadedIds: Set<String>
        get() = downloadedAttachmentIds.toSet()

    val downloadingIds: Set<String>
        get() = downloadingAttachmentIds.toSet()

    fun clear() {
        cancelActiveDownloads()
        downloadedAttachmentIds.clear()
    }

    /**
     * The generation is raised before anything is cancelled, so any coroutine that resumes later
     * fails its currency check. This publishes nothing; the caller must refresh the state itself.
     */
    fun cancelActiveDownloads() {
        selectionGeneration++
        attachmentJobs.values.toList().forEach(Job::cancel)
        attachmentJobs.clear()
        attachmentOperations.values.forEach(IMAPFetchContentOperation::cancel)
        attachmentOperations.clear()
        val manager = DownloadComponent.manager
        remoteAttachmentTaskIds.values.forEach(manager::cancel)
        remoteAttachmentTaskIds.clear()
        downloadingAttachmentIds.clear()
        batchDownloadState = null
    }

    fun clearDownloaded() {
        downloadedAttachmentIds.clear()
    }

    /**
     * Replaces the downloaded set instead of merging, so ids from a previously shown message do
     * not carry over.
     */
    fun restoreDownloaded(messageUid: Long, attachments: List<MailAttachmentMetadata>) {
        downloadedAttachmentIds.clear()
        downloadedAttachmentIds.addAll(findDownloadedAttachmentIds(messageUid, attachments))
    }

    /**
     * `showAll` marks a save-all request: it adds a batch summary and suppresses the
     * per-attachment start and result messages.
     */
    fun download(attachments: List<MailAttachmentMetadata>, showAll: Boolean = false) {
        // Only one save-all run may be active at a time, but single downloads are still accepted
        // while it runs.
        if (showAll && batchDownloadState != null) {
            MailDebugLogger.attachmentDownload("batch", "ignored_already_active")
            return
        }
        val message = sessionManager.selectedMessage
        if (message == null) {
            // A missing selection is reported to the user only for save-all; a single download
            // returns silently.
            if (showAll) {
                MailDebugLogger.attachmentDownload("batch", "blocked_no_selection")
                publish(LanguageManager.text("mail.detail.attachments_save_all_failed"))
            }
            return
        }
        // The same folder expression is evaluated again in `isCurrentDownload`, so a change in the
        // selected folder invalidates the download.
        val folder = sessionManager.selectedMessageFolderPath ?: sessionManager.inboxFolderPath
        val messageUid = message.uid()
        // The snapshot and generation are taken once for the whole call and compared against the
        // live values when each result arrives.
        val snapshot = sessionManager.snapshot()
        val generation = selectionGeneration
        // Skips expired attachments and ids that are already downloaded or in flight, so repeated
        // calls do not start duplicate work for the same part.
        val pendingAttachments = attachments.filter { attachment ->
            !MailAttachmentExpiry.isExpired(attachment) &&
                attachment.partId !in downloadedAttachmentIds &&
                attachment.partId !in downloadingAttachmentIds
        }
        // A save-all with nothing left to fetch only logs and returns, with no message to the
        // user.
        if (showAll && pendingAttachments.isEmpty()) {
            MailDebugLogger.attachmentDownload(
                "batch",
                "no_pending_attachments",
                uid = messageUid
            )
            return
        }
        // For example, three pending attachments create a batch of three ids and the start text
        // with "{count}" replaced by "3".
        val batch = if (showAll && pendingAttachments.isNotEmpty()) {
            BatchDownloadState(attachmentIds = pendingAttachments.map(MailAttachmentMetadata::partId).toSet())
                .also { batchDownloadState = it }
                .also {
                    publish(
                        LanguageManager.text("mail.detail.attachments_save_all_started")
                            .replace("{count}", it.attachmentIds.size.toString())
                    )
                }
        } else {
            null
        }
        pendingAttachments.forEach { attachment ->
            val batchAttachment = batch?.attachmentIds?.contains(attachment.partId) == true
            // A blank remote URL is treated as absent, so that attachment falls back to the IMAP
            // fetch.
            val remoteUrl = attachment.remoteUrl?.takeIf(String::isNotBlank)
            val transport = if (remoteUrl != null) "remote" else "imap"
            MailDebugLogger.attachmentDownload(
                phase = "start",
                status = "requested",
                transport = transport,
                uid = messageUid,
                partIdentifier = attachment.partId,
                encoding = attachment.encoding
            )
            val directory = attachmentDownloadDirectory(
                messageUid = messageUid,
                partId = attachment.partId,
                createIfMissing = true,
                sourceFolderPath = folder
            )
            // In a batch a directory failure is counted as a failed result, so the batch can still
            // reach its total.
            if (directory == null) {
                MailDebugLogger.attachmentDownload("storage", "directory_failed", transport)
                reportDownloadFailure(attachment.partId, batchAttachment)
                return@forEach
            }
            val destination = File(directory, attachment.fileName.sanitizeAttachmentName())
            if (destination.isFile) {
                val cachedBytes = destination.length()
                // A non-positive decoded size means the size is unknown and is left out of the
                // cache check.
                val expectedCachedBytes = attachment.decodedSize.takeIf { it > 0L }
                // Size is compared only for remote attachments with a known size. For example, an
                // expected size of 1000 and a cached file of 998 bytes fails with a byte delta of
                // -2. IMAP files are never rejected by size, because the IMAP path saves
                // mismatched sizes on purpose.
                val sizeMatches = remoteUrl == null ||
                    expectedCachedBytes == null ||
                    cachedBytes == expectedCachedBytes
                val formatMatches = destination.matchesAttachmentFormat(attachment.mimeType)
                if (sizeMatches && formatMatches) {
                    MailDebugLogger.attachmentDownload(
                        "cache",
                        "reused",
                        transport,
                        messageUid,
                        attachment.partId,
                        receivedByteCount = cachedBytes,
                        expectedByteCount = expectedCachedBytes,
                        byteDelta = expectedCachedBytes?.let { cachedBytes - it }
                    )
                    // The id is marked as downloading first because `finishDownload` removes it
                    // from that set when it finishes.
                    downloadingAttachmentIds += attachment.partId
                    finishDownload(messageUid, attachment.partId, destination, batch = batchAttachment)
                    return@forEach
                }
                MailDebugLogger.attachmentDownload(
                    "cache",
                    "invalid",
                    transport,
                    messageUid,
                    attachment.partId,
                    receivedByteCount = cachedBytes,
                    expectedByteCount = expectedCachedBytes,
                    byteDelta = expectedCachedBytes?.let { cachedBytes - it },
                    failureKind = if (sizeMatches) "format_mismatch" else "size_mismatch"
                )
                // A rejected cached file must be removed before it can be fetched again; if
                // deletion fails the attachment is reported as failed.
                if (!destination.delete()) {
                    reportDownloadFailure(attachment.partId, batchAttachment)
                    return@forEach
                }
            }
            if (remoteUrl != null) {
                if (!FileComponent.hasDownloadAccess()) {
                    MailDebugLogger.attachmentDownload("session", "unavailable", "remote")
                    reportDownloadFailure(attachment.partId, batchAttachment)
                    return@forEach
                }
                // URLs that are already download URLs are used as they are; others are converted,
                // and any exception or null result fails this attachment.
                val downloadUrl = runCatching {
                    if (FileComponent.isDownloadUrl(remoteUrl)) remoteUrl else FileComponent.downloadUrl(remoteUrl)
                }.onFailure { error ->
                    MailDebugLogger.attachmentDownloadException(
                        phase = "url_build",
                        transport = "remote",
                        error = error,
                        destinationFile = destination
                    )
                }.getOrNull() ?: run {
                    reportDownloadFailure(attachment.partId, batchAttachment)
                    return@forEach
                }
                // Enqueueing must return a task id; an exception or null counts as a failure.
                val taskId = runCatching {
                    DownloadComponent.manager.enqueue(DownloadRequest(downloadUrl, destination))
                }.onFailure { error ->
                    MailDebugLogger.attachmentDownloadException(
                        phase = "enqueue",
                        transport = "remote",
                        error = error,
                        destinationFile = destination
                    )
                }.getOrNull() ?: run {
                    reportDownloadFailure(attachment.partId, batchAttachment)
                    return@forEach
                }
                // The task id is stored before waiting so that `cancelActiveDownloads` can cancel
                // the task while it is still running.
                remoteAttachmentTaskIds[attachment.partId] = taskId
                downloadingAttachmentIds += attachment.partId
                if (!batchAttachment) {
                    publish(LanguageManager.text("mail.detail.attachment.download_started"))
                }
                // Suspends until the task reaches success, failure or cancellation; a null status
                // never matches, so waiting continues until a real terminal state arrives.
                scope.launch {
                    val terminalStatuses = setOf(
                        DownloadTaskState.SUCCEEDED,
                        DownloadTaskState.FAILED,
                        DownloadTaskState.CANCELLED
                    )
                    val task = DownloadComponent.manager.observe(taskId)
                        .first { status -> status?.state in terminalStatuses }
                    // Results for a selection that is no longer current are dropped without
                    // touching the screen state.
                    if (!isCurrentDownload(snapshot, generation, messageUid, folder)) return@launch
                    remoteAttachmentTaskIds.remove(attachment.partId)
                    val taskCompletion = task?.state?.name ?: "missing"
                    val taskStatusCode = task?.failure?.httpStatus
                    val taskFailureCode = task?.failure?.code?.name
                    val outputBytes = destination.takeIf { it.isFile }?.length()
                    MailDebugLogger.attachmentDownload(
                        phase = "task",
                        status = taskCompletion,
                        transport = "remote",
                        statusCode = taskStatusCode,
                        failureCode = taskFailureCode,
                        receivedByteCount = outputBytes,
                        errorClass = task?.failure?.cause?.javaClass?.simpleName
                    )
                    // Only a successful task whose output file exists counts as a download; every
                    // other outcome passes null, so it is treated as a failure.
                    val fileToFinish = destination.takeIf { task?.state == DownloadTaskState.SUCCEEDED && it.isFile }
                    // HTTP 404 or 410 marks the attachment as expired, which changes only the
                    // message shown for a single download.
                    val isExpired = taskStatusCode in setOf(404, 410)
                    finishDownload(
                        messageUid,
                        attachment.partId,
                        fileToFinish,
                        expired = isExpired,
                        batch = batchAttachment
                    )
                }
                return@forEach
            }

            // Null when the decoded size is unknown (zero or negative), so the logs carry no
            // expected size or byte delta.
            val expectedBytes = attachment.decodedSize.takeIf { it > 0L }
            MailDebugLogger.attachmentDownload(
                phase = "imap",
                status = "fetch_requested",
                transport = "imap",
                uid = messageUid,
                partIdentifier = attachment.partId,
                encoding = attachment.encoding,
                expectedByteCount = expectedBytes
            )
            // A null operation means no fetch could be built for this part, and the attachment
            // fails at once.
            val operation = sessionManager.imapSession.fetchMessageAttachmentByUIDOperation(
                folder,
                messageUid,
                attachment.partId,
                attachment.encoding
            ) ?: run {
                MailDebugLogger.attachmentDownload(
                    phase = "imap",
                    status = "operation_missing",
                    transport = "imap",
                    uid = messageUid,
                    partIdentifier = attachment.partId,
                    encoding = attachment.encoding,
                    expectedByteCount = expectedBytes
                )
                reportDownloadFailure(attachment.partId, batchAttachment)
                return@forEach
            }
            // The operation is registered before the coroutine starts so that cancellation can
            // reach it from the beginning.
            downloadingAttachmentIds += attachment.partId
            attachmentOperations[attachment.partId] = operation
            if (!batchAttachment) {
                publish(LanguageManager.text("mail.detail.attachment.download_started"))
            }
            // Taken just before the request and passed to the authorization error reporter, so a
            // failure is tied to the session it was made with.
            val authRequestSnapshot = sessionManager.snapshot()
            attachmentJobs[attachment.partId] = scope.launch {
                try {
                    // Suspends until the fetch finishes; the start and cancel references let the
                    // fetch be started and stopped, and errors are sent to the authorization
                    // reporter.
                    val data = awaitMailCoreOperation(
                        operationName = "mail attachment fetch",
                        start = operation::start,
                        cancel = operation::cancel,
                        onFailure = { error -> MailAuthorizationErrors.report(error, authRequestSnapshot) },
                        result = operation::data
                    )
                    // This currency check comes after the await because the selection may have
                    // changed while the fetch was running.
                    if (!isCurrentDownload(snapshot, generation, messageUid, folder)) return@launch
                    if (data == null) {
                        MailDebugLogger.attachmentDownload(
                            phase = "imap",
                            status = "empty",
                            transport = "imap",
                            uid = messageUid,
                            partIdentifier = attachment.partId,
                            encoding = attachment.encoding,
                            expectedByteCount = expectedBytes
                        )
                        finishDownload(
                            messageUid,
                            attachment.partId,
                            null,
                            false,
                            batch = batchAttachment,
                            failureKind = "imap_empty_response"
                        )
                        return@launch
                    }
                    val receivedBytes = data.size.toLong()
                    MailDebugLogger.attachmentDownload(
                        phase = "imap",
                        status = "fetch_completed",
                        transport = "imap",
                        uid = messageUid,
                        partIdentifier = attachment.partId,
                        encoding = attachment.encoding,
                        receivedByteCount = receivedBytes,
                        expectedByteCount = expectedBytes,
                        byteDelta = expectedBytes?.let { receivedBytes - it }
                    )
                    if (attachment.decodedSize > 0L && receivedBytes != attachment.decodedSize) {
                        // A size mismatch is only logged; the bytes the server returned are still saved.
                        MailDebugLogger.attachmentDownload(
                            phase = "imap",
                            status = "size_mismatch",
                            transport = "imap",
                            uid = messageUid,
                            partIdentifier = attachment.partId,
                            encoding = attachment.encoding,
                            receivedByteCount = receivedBytes,
                            expectedByteCount = attachment.decodedSize,
                            byteDelta = receivedBytes - attachment.decodedSize,
                            failureKind = "saving_received_data"
                        )
                    }
                    // Bytes whose content does not match the declared MIME type are discarded
                    // without being written.
                    if (!data.matchesAttachmentFormat(attachment.mimeType)) {
                        finishDownload(
                            messageUid,
                            attachment.partId,
                            null,
                            false,
                            batch = batchAttachment,
                            failureKind = "attachment_format_mismatch"
                        )
                        return@launch
                    }
                    // Runs on the IO dispatcher; the result is true only if both the write and the
                    // rename succeeded.
                    val didWrite = withContext(Dispatchers.IO) {
                        // Write to a hidden temporary file first, then move it over the destination.
                        val temporaryFile = File(directory, ".${destination.name}.part")
                        runCatching {
                            temporaryFile.writeBytes(data)
                            // The existing file is deleted first, since `File.renameTo` may fail
                            // when the target already exists on some platforms.
                            if (destination.exists()) destination.delete()
                            // A failed rename throws here, so `runCatching` reports a failure and
                            // the partial file is deleted.
                            if (!temporaryFile.renameTo(destination)) error("Check failed.")
                        }.onFailure {
                            temporaryFile.delete()
                        }.isSuccess
                    }
                    if (didWrite) {
                        MailDebugLogger.attachmentDownload(
                            phase = "imap",
                            status = "succeeded",
                            transport = "imap",
                            receivedByteCount = destination.length(),
                            expectedByteCount = expectedBytes
                        )
                    } else {
                        MailDebugLogger.attachmentDownload(
                            phase = "imap",
                            status = "write_failed",
                            transport = "imap",
                            uid = messageUid,
                            partIdentifier = attachment.partId,
                            encoding = attachment.encoding,
                            receivedByteCount = receivedBytes,
                            expectedByteCount = expectedBytes,
                            destinationExists = destination.exists(),
                            destinationIsFile = destination.isFile,
                            parentExists = destination.parentFile?.exists(),
                            parentWritable = destination.parentFile?.canWrite()
                        )
                    }
                    finishDownload(
                        messageUid,
                        attachment.partId,
                        if (didWrite) destination else null,
                        false,
                        batch = batchAttachment,
                        failureKind = if (didWrite) null else "imap_storage_write_failed"
                    )
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    MailDebugLogger.attachmentDownload(
                        phase = "imap",
                        status = "failed",
                        transport = "imap",
                        uid = messageUid,
                        partIdentifier = attachment.partId,
                        encoding = attachment.encoding,
                        expectedByteCount = expectedBytes,
                        errorClass = error.javaClass.simpleName
                    )
                    // Exceptions from a stale selection are logged but not shown to the user.
                    if (isCurrentDownload(snapshot, generation, messageUid, folder)) {
                        finishDownload(
                            messageUid,
                            attachment.partId,
                            null,
                            false,
                            batch = batchAttachment,
                            failureKind = "imap_fetch_exception"
                        )
                    }
                } finally {
                    // Runs on success, failure and cancellation alike, so completed fetches do not
                    // stay registered.
                    attachmentOperations.remove(attachment.partId)
                    attachmentJobs.remove(attachment.partId)
                }
            }
        }
    }

    /**
     * True only when the session snapshot, the generation, the selected message uid and the
     * resolved folder all still match the values captured at start.
     */
    private fun isCurrentDownload(
        snapshot: MailSessionSnapshot,
        generation: Long,
        messageUid: Long,
        folder: String?
    ): Boolean {
        return sessionManager.isCurrent(snapshot) &&
            selectionGeneration == generation &&
            sessionManager.selectedMessage?.uid() == messageUid &&
            (sessionManager.selectedMessageFolderPath ?: sessionManager.inboxFolderPath) == folder
    }

    /**
     * Publishes the file, if any, on the IO dispatcher, then applies the result to the screen
     * state on the main dispatcher. A null `file` is always treated as a failure.
     */
    private fun finishDownload(
        messageUid: Long,
        partId: String,
        file: File?,
        expired: Boolean = false,
        batch: Boolean = false,
        failureKind: String? = null
    ) {
        // If another message is selected, the result is dropped before any publishing work is
        // done.
        if (sessionManager.selectedMessage?.uid() != messageUid) return
        attachmentOperations.remove(partId)
        // The generation is captured again here because publishing is asynchronous and the
        // selection can change meanwhile.
        val generation = selectionGeneration
        scope.launch(Dispatchers.IO) {
            // A file that has disappeared since the download is handled the same as no file.
            val publishedFile = file?.takeIf(File::isFile)
            val published = publishedFile?.let { source ->
                MailAttachmentPublicStore.publish(
                    context = MyApplication.instance,
                    source = source,
                    fileName = source.name
                )
            } ?: false
            // Status is "succeeded" when publishing worked, "skipped" when there was no file and
            // "failed" when the store rejected an existing file; a missing file without its own
            // failure kind is logged as "download_file_missing".
            MailDebugLogger.attachmentDownload(
                phase = "publish",
                status = when {
                    published -> "succeeded"
                    publishedFile == null -> "skipped"
                    else -> "failed"
                },
                transport = "storage",
                receivedByteCount = publishedFile?.length(),
                failureKind = failureKind ?: "download_file_missing".takeIf { publishedFile == null },
                destinationExists = publishedFile?.exists(),
                destinationIsFile = publishedFile?.isFile,
                parentExists = publishedFile?.parentFile?.exists(),
                parentWritable = publishedFile?.parentFile?.canWrite()
            )
            withContext(Dispatchers.Main.immediate) {
                // Checked again after the IO work; a stale result leaves the sets unchanged and
                // publishes nothing.
                if (generation != selectionGeneration || sessionManager.selectedMessage?.uid() != messageUid) return@withContext
                downloadingAttachmentIds -= partId
                // A single download gets its own message, and only a published file is added to
                // the downloaded set; batch downloads report through `recordBatchResult` instead.
                if (!batch) {
                    publish(
                        if (published) {
                            downloadedAttachmentIds += partId
                            LanguageManager.text("mail.detail.attachment.download_succeeded")
                        } else {
                            // The expired text is used only when publishing failed and the remote
                            // task returned 404 or 410.
                            if (expired) {
                                LanguageManager.text("mail.detail.attachment.expired")
                            } else {
                                LanguageManager.text("mail.detail.attachment.download_failed")
                            }
                        }
                    )
                    return@withContext
                }
                recordBatchResult(partId, published)
            }
        }
    }

    /**
     * Used for failures that happen before any work is queued, so it does not touch the
     * downloading set.
     */
    private fun reportDownloadFailure(partId: String, batch: Boolean) {
        if (batch) {
            recordBatchResult(partId, successful = false)
        } else {
            publish(LanguageManager.text("mail.detail.attachment.download_failed"))
        }
    }

    /**
     * Counts each outcome until successes plus failures reach the batch size, then clears the
     * batch and sends one summary. For example, 3 ids with 2 successes and 1 failure give the
     * partial text with count 2 and failed 1.
     */
    private fun recordBatchResult(partId: String, successful: Boolean) {
        // Results that arrive after the batch was cancelled or finished are ignored.
        val batch = batchDownloadState ?: return
        if (successful) {
            downloadedAttachmentIds += partId
            batch.successfulIds += partId
        } else {
            batch.failedIds += partId
        }
        if (batch.successfulIds.size + batch.failedIds.size < batch.attachmentIds.size) {
            return
        }
        batchDownloadState = null
        publish(
            when {
                batch.successfulIds.isEmpty() -> LanguageManager.text("mail.detail.attachments_save_all_failed")
                batch.failedIds.isEmpty() -> LanguageManager.text("mail.detail.attachments_save_all_success")
                    .replace("{count}", batch.successfulIds.size.toString())
                else -> LanguageManager.text("mail.detail.attachments_save_all_partial")
                    .replace("{count}", batch.successfulIds.size.toString())
                    .replace("{failed}", batch.failedIds.size.toString())
            }
        )
    }

    /**
     * Builds the state from copies of the two id sets, so a `null` message updates the state
     * without showing any text.
     */
    internal fun publish(message: String? = null) {
        onStateChanged(
            MailDetailAttachmentDownloadState(
                downloadedIds = downloadedIds,
                downloadingIds = downloadingIds
            ),
            message
        )
    }
}
