/*
 * Validates a batch of picked attachment URIs, decides for each new file whether it goes as an
 * ordinary or a large attachment, applies count and size limits, and then either shows a dialog or
 * hands the accepted files on. Everything runs under the given mutex, so callers sharing it never
 * process two selections against the same compose state at once. File metadata is read on the IO
 * dispatcher. The current ordinary total is rebuilt from selected URIs, forwarded attachments and
 * inline images still present in the editor. New files are classified in list order and
 * EmailAttachmentSelectionPolicy evaluates the batch. The resulting
 * MailAttachmentSelectionDialogState is shown directly when nothing is accepted, and otherwise
 * passed to addAcceptedAttachments together with the accepted URIs.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.android.steadywork.email.domain.compose.EmailAttachmentSelectionCandidate
import com.android.steadywork.email.domain.compose.EmailAttachmentSelectionPolicy
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.presentation.viewmodel.MailSendAttachment
import com.android.steadywork.email.original.presentation.viewmodel.MailSendUiState
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend fun selectSupportedAttachments(
    attachmentSelectionMutex: Mutex,
    state: MailSendUiState,
    uris: List<Uri>,
    context: Context,
    attachmentUris: MutableState<List<String>>,
    attachmentSelectionDialog: MutableState<MailAttachmentSelectionDialogState?>,
    forcedLargeAttachmentUris: MutableState<Set<String>>,
    forwardedAttachments: MutableState<List<MailSendAttachment>>,
    inlineAttachmentSizes: MutableState<Map<String, Long>>,
    htmlEditorController: MailComposeHtmlEditorController,
    inlineImageUris: MutableState<List<String>>,
    onPreuploadAttachments: suspend (List<MailSendAttachment>) -> Set<String>
) {
    attachmentSelectionMutex.withLock {
        val normalLimit = state.normalAttachmentSizeBytes
        val manualLargeLimit = state.largeAttachmentSizeBytes
        val autoLargeThreshold = state.largeAttachmentThresholdBytes
        val maxOutgoingSize = state.maxMessageSizeBytes
        // Validation uses the largest configured limit, so it only rejects files that no route
        // could carry. For example, normal 25 MB, threshold 10 MB, manual large 2 GB and max 30 MB
        // give 2 GB. Because normalLimit is always present, the result is at least normalLimit.
        val importLimit = listOfNotNull(normalLimit, autoLargeThreshold, manualLargeLimit, maxOutgoingSize).maxOrNull()
        // Validation covers every passed URI, including ones already attached, because the lookups
        // below index the result by URI.
        val validations = withContext(Dispatchers.IO) {
            validateMailAttachments(uris, context, importLimit)
        }
        // Attached URIs are stored as strings, so they are parsed back to Uri for the membership
        // test.
        val existingUris = attachmentUris.value
            .map(Uri::parse)
            .toSet()
        // Duplicates inside the batch and files already attached are dropped. If nothing new
        // remains, the call returns with no dialog at all.
        val newUris = uris.distinct()
            .filter { uri -> uri !in existingUris }
        if (newUris.isEmpty()) return
        // getValue throws for a missing key, so this relies on validateMailAttachments returning
        // an entry for every URI it was given.
        val rejected = newUris.mapNotNull { uri ->
            (validations.getValue(uri) as? MailAttachmentValidation.Invalid)?.let { uri to it }
        }
        // A single invalid file rejects the whole batch, and only one error is shown.
        if (rejected.isNotEmpty()) {
            // Unsupported formats take precedence over other import errors
            val target = rejected.firstOrNull {
                it.second.errorKey == "mail.compose.format.unsupported_attachment"
            } ?: rejected.first()
            val invalid = target.second
            // Only the import-failure text gets the file name substituted. Other error keys are
            // shown as plain translated text.
            val message = if (invalid.errorKey == "mail.compose.attach.import_failed") {
                LanguageManager.text(invalid.errorKey).replace("{name}", invalid.fileName, false)
            } else {
                LanguageManager.text(invalid.errorKey)
            }
            attachmentSelectionDialog.value = MailAttachmentSelectionDialogState(
                title = LanguageManager.text("mail.compose.attach.selection_none_title"),
                defaultMessage = message
            )
            return
        }
        // Files already uploaded as large attachments, and files the user forced to large, are
        // left out of the ordinary size total.
        val remoteLargeAttachmentKeys = state.preuploadedAttachments
            .filter { it.isLargeAttachment }
            .mapNotNull { it.sourceKey }
            .toSet()
        val alreadySelectedOrdinary = attachmentUris.value.filter { uri ->
            uri !in remoteLargeAttachmentKeys && uri !in forcedLargeAttachmentUris.value
        }
        // Sizes of the already selected ordinary files are read again on the IO dispatcher.
        val selectedOrdinaryBytes = withContext(Dispatchers.IO) {
            ordinaryUriBytes(alreadySelectedOrdinary, context, null)
        }
        // Forwarded attachments count only when they are neither inline nor large.
        val remoteOrdinaryBytes = forwardedAttachments.value
            .filter { it.inlineToken == null && !it.isLargeAttachment }
            .sumOf { it.sizeBytes }
        // Only inline images still referenced in the editor count towards the message size
        val ordinaryInlineBytes = inlineAttachmentSizes.value.filter { (sourceKey, _) ->
            val index = inlineImageUris.value.indexOf(sourceKey)
            // An inline image counts only if its URI is still listed and the editor HTML still
            // contains the token for its position.
            index >= 0 && htmlEditorController.currentHtml.contains(inlineImageToken(index))
        }.values.sum()
        // This is the ordinary message size before the new files are added.
        val projectedTotal = selectedOrdinaryBytes + remoteOrdinaryBytes + ordinaryInlineBytes
        val acceptedCandidates = mutableListOf<EmailAttachmentSelectionCandidate>()
        // The running total grows only for files kept ordinary, so each later file is judged
        // against the budget used by earlier ones. For example, if a 3 MB file on top of 20 MB
        // stays ordinary, the next file is checked with usedBytes 23 MB.
        var added = projectedTotal
        newUris.forEach { uri ->
            val valid = validations.getValue(uri) as MailAttachmentValidation.Valid
            val isLarge = EmailAttachmentSelectionPolicy.requiresLargeAttachment(
                sizeBytes = valid.sizeBytes,
                usedBytes = added,
                largeSizeLimit = autoLargeThreshold,
                totalLimit = maxOutgoingSize
            )
            if (!isLarge) added += valid.sizeBytes
            // Candidates are kept in the same order as newUris, which the zip below depends on.
            acceptedCandidates += EmailAttachmentSelectionCandidate(valid.fileName, valid.sizeBytes, isLarge)
        }
        // The count limit sees selected URIs plus forwarded attachments. Inline images are not
        // counted.
        val selection = EmailAttachmentSelectionPolicy.evaluate(
            candidates = acceptedCandidates,
            selectedCount = attachmentUris.value.size + forwardedAttachments.value.size,
            maxCount = state.maxAttachmentCount,
            normalSizeLimit = normalLimit,
            largeSizeLimit = manualLargeLimit
        )
        // Only one count reason is reported, checked in this order: disabled, then full, then
        // exceeded with the remaining number.
        val countLimit = when {
            selection.countDisabled -> LanguageManager.text("mail.compose.attach.selection_count_disabled")
            selection.countFull -> LanguageManager.text("mail.compose.attach.selection_count_full")
            selection.countExceededRemaining != null -> LanguageManager.text("mail.compose.attach.selection_count_exceeded")
                .replace("{remaining}", selection.countExceededRemaining.toString(), false)
            else -> null
        }
        // Integer division gives whole MiB, truncated. For example, 52428800 bytes becomes "50"
        // and 10485759 bytes becomes "9". A missing manual limit shows as 0.
        val manualLargeLimitMb = ((manualLargeLimit ?: 0L) / 1048576L).toString()
        val largeDialogDetail = selection.largeSizeExceeded.takeIf { it.isNotEmpty() }?.let { rejected ->
            MailAttachmentSelectionDetail(
                message = LanguageManager.text("mail.compose.attach.selection_large_size_exceeded")
                    .replace("{size}", manualLargeLimitMb, false),
                fileNames = rejected.map { it.fileName }
            )
        }
        val normalDialogDetail = selection.normalSizeExceeded.takeIf { it.isNotEmpty() }?.let { rejected ->
            MailAttachmentSelectionDetail(
                message = LanguageManager.text("mail.compose.attach.selection_normal_size_exceeded")
                    .replace("{size}", (normalLimit / 1048576L).toString(), false),
                fileNames = rejected.map { it.fileName }
            )
        }
        val acceptedLargeCount = selection.accepted.count { it.isLargeAttachment }
        // This message applies only when some large files were accepted and others were rejected
        // for the large size limit. The template depends on whether any large candidate was itself
        // over the auto threshold, or was only moved to large by the message size.
        val largePartialMessage = when {
            acceptedLargeCount > 0 && largeDialogDetail != null -> {
                if (acceptedCandidates.any {
                        it.isLargeAttachment && autoLargeThreshold != null && it.sizeBytes > autoLargeThreshold
                    }) {
                    MailAttachmentCountMessage(
                        template = LanguageManager.text("mail.compose.attach.auto_large_threshold_with_rejected"),
                        values = mapOf(
                            "threshold" to ((autoLargeThreshold ?: 0L) / 1048576L).toString(),
                            "messageSize" to ((maxOutgoingSize ?: 0L) / 1048576L).toString(),
                            "count" to largeDialogDetail.fileNames.size.toString(),
                            "size" to manualLargeLimitMb
                        ),
                        emphasizedKeys = setOf("count")
                    )
                } else {
                    MailAttachmentCountMessage(
                        template = LanguageManager.text("mail.compose.attach.auto_large_message_size_with_rejected"),
                        values = mapOf(
                            "threshold" to ((autoLargeThreshold ?: 0L) / 1048576L).toString(),
                            "messageSize" to ((maxOutgoingSize ?: 0L) / 1048576L).toString(),
                            "count" to largeDialogDetail.fileNames.size.toString(),
                            "size" to manualLargeLimitMb
                        ),
                        emphasizedKeys = setOf("count")
                    )
                }
            }
            else -> null
        }
        // The branches are checked in order, and the first match decides the dialog.
        val dialogState = when {
            // Nothing was accepted. The dialog gathers the count reason and both size-rejection
            // lists.
            selection.accepted.isEmpty() -> MailAttachmentSelectionDialogState(
                title = LanguageManager.text("mail.compose.attach.selection_none_title"),
                defaultMessage = countLimit,
                autoLargeMessage = selection.countExceededRemaining?.let { remaining ->
                    MailAttachmentCountMessage(
                        template = LanguageManager.text("mail.compose.attach.selection_count_exceeded"),
                        values = mapOf("remaining" to remaining.toString()),
                        emphasizedKeys = setOf("remaining")
                    )
                },
                largeSizeExceeded = largeDialogDetail,
                normalSizeExceeded = normalDialogDetail,
                singleLargeAttachmentTooLargeMessage = acceptedCandidates.takeIf { it.size == 1 && largeDialogDetail != null }?.let {
                    LanguageManager.text("mail.compose.attach.large_size_exceeded_single")
                        .replace("{size}", manualLargeLimitMb, false)
                }
            )
            // Some files were accepted and some were rejected for large size.
            largeDialogDetail != null -> MailAttachmentSelectionDialogState(
                title = LanguageManager.text("mail.compose.attach.selection_partial_title"),
                autoLargeMessage = largePartialMessage,
                largeSizeExceeded = largeDialogDetail,
                partialSelectionSummary = MailAttachmentPartialSelectionSummary(selection.accepted.size, acceptedLargeCount)
            )
            // A single new file was turned into a large attachment because it alone exceeds the
            // auto threshold.
            acceptedCandidates.size == 1 && acceptedLargeCount == 1 &&
                autoLargeThreshold != null &&
                acceptedCandidates.single().sizeBytes > autoLargeThreshold -> MailAttachmentSelectionDialogState(
                defaultMessage = attachmentThresholdConversionMessage(autoLargeThreshold)
            )
            // The remaining conversions happened because of the running message size. The text is
            // chosen by singular or plural count.
            acceptedLargeCount > 0 -> MailAttachmentSelectionDialogState(
                autoLargeMessage = MailAttachmentCountMessage(
                    template = LanguageManager.text(
                        if (acceptedLargeCount == 1) "mail.compose.attach.auto_large_single"
                        else "mail.compose.attach.auto_large_multiple"
                    ),
                    values = mapOf("count" to acceptedLargeCount.toString()),
                    emphasizedKeys = setOf("count")
                )
            )
            else -> null
        }
        // No attachment state changes here. Only the dialog is set.
        if (selection.accepted.isEmpty()) {
            attachmentSelectionDialog.value = dialogState
            return
        }
        // Pairs are matched by index, and acceptance is tested with candidate equality against the
        // policy's accepted list.
        val acceptedPairs = newUris.zip(acceptedCandidates)
            .filter { (_, candidate) -> candidate in selection.accepted }
        val acceptedUris = acceptedPairs.map { (uri, _) -> uri }
        val largeUris = acceptedPairs
            .filter { (_, candidate) -> candidate.isLargeAttachment }
            .map { (uri, _) -> uri.toString() }
            .toSet()
        MailDebugLogger.sendAttachment(
            action = "selection",
            currentCount = attachmentUris.value.size,
            unsupportedCount = rejected.size
        )
        // dialogState may be null, in which case the accepted files are added without a message.
        addAcceptedAttachments(
            onPreuploadAttachments = onPreuploadAttachments,
            context = context,
            attachmentSelectionDialog = attachmentSelectionDialog,
            attachmentUris = attachmentUris,
            forcedLargeAttachmentUris = forcedLargeAttachmentUris,
            acceptedUris = acceptedUris,
            largeAttachmentUris = largeUris,
            dialogState = dialogState
        )
    }
}
