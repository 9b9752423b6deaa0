package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.android.steadywork.email.domain.compose.EmailAttachmentDecision
import com.android.steadywork.email.domain.compose.EmailAttachmentError
import com.android.steadywork.email.domain.compose.EmailAttachmentLimits
import com.android.steadywork.email.domain.compose.EmailAttachmentMetadata
import com.android.steadywork.email.domain.compose.EmailAttachmentPolicy
import com.android.steadywork.email.domain.compose.EmailAttachmentSelection
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.viewmodel.MailSendAttachment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What the compose screen reports after a pick of attachments; every part is optional. */
data class MailAttachmentSelectionDialogState(
    val title: String? = null,
    val defaultMessage: String? = null,
    val autoLargeMessage: MailAttachmentCountMessage? = null,
    val largeSizeExceeded: MailAttachmentSelectionDetail? = null,
    val normalSizeExceeded: MailAttachmentSelectionDetail? = null,
    val singleLargeAttachmentTooLargeMessage: String? = null,
    val partialSelectionSummary: MailAttachmentPartialSelectionSummary? = null,
)

/** A message whose {placeholders} are filled from values; the emphasized ones are highlighted. */
data class MailAttachmentCountMessage(
    val template: String,
    val values: Map<String, String>,
    val emphasizedKeys: Set<String> = emptySet(),
)

/** The files of a pick that a limit turned away, under the message that names the limit. */
data class MailAttachmentSelectionDetail(
    val message: String,
    val fileNames: List<String>,
)

/** How many files a partial pick added and how many of them became large attachments. */
data class MailAttachmentPartialSelectionSummary(
    val addedCount: Int,
    val convertedCount: Int,
)

/** A picked file that can be attached, or the reason it can't. */
sealed interface MailAttachmentValidation {
    data class Valid(val fileName: String, val sizeBytes: Long) : MailAttachmentValidation
    data class Invalid(val fileName: String, val errorKey: String) : MailAttachmentValidation
}

/**
 * Checks a picked file's name, type and size with the attachment policy; files larger than
 * maxValidationBytes (when given) or unreadable ones can't be imported.
 */
internal fun validateMailAttachment(context: Context, uri: Uri, maxValidationBytes: Long?): MailAttachmentValidation {
    val fileName = runCatching {
        context.contentResolver.query(uri, arrayOf(android.provider.OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
        }
    }.getOrNull() ?: uri.lastPathSegment?.substringAfterLast('/').orEmpty()
    val size = queryAttachmentSize(context, uri, maxValidationBytes)
    val decision = EmailAttachmentPolicy.evaluate(
        EmailAttachmentMetadata(fileName, size, context.contentResolver.getType(uri)),
        EmailAttachmentSelection.FILE,
        EmailAttachmentLimits(maxValidationBytes ?: Long.MAX_VALUE),
    )
    val error = (decision as? EmailAttachmentDecision.Rejected)?.error
        ?: return MailAttachmentValidation.Valid(fileName, size ?: 0L)
    val unsupported = error == EmailAttachmentError.INVALID_FILE_NAME ||
        error == EmailAttachmentError.MISSING_EXTENSION ||
        error == EmailAttachmentError.UNSUPPORTED_EXTENSION ||
        error == EmailAttachmentError.DISGUISED_EXTENSION ||
        error == EmailAttachmentError.MIME_MISMATCH
    return MailAttachmentValidation.Invalid(
        fileName,
        if (unsupported) "mail.compose.format.unsupported_attachment" else "mail.compose.attach.import_failed",
    )
}

/** The token that stands for the index-th inline image of the body until the mail is built. */
internal fun inlineImageToken(index: Int): String = "mail-inline-image-$index"

/** The notice for a single file that is over the large-attachment threshold by its own size. */
internal fun attachmentThresholdConversionMessage(thresholdBytes: Long): String =
    LanguageManager.text("mail.compose.attach.auto_large_threshold")
        .replace("{threshold}", (thresholdBytes / 1048576L).toString(), false)

/**
 * Adds the accepted files to the compose form, marks the ones that go as large attachments,
 * shows the pick's notice and hands the files to the view model to upload ahead of sending.
 */
internal suspend fun addAcceptedAttachments(
    onPreuploadAttachments: suspend (List<MailSendAttachment>) -> Set<String>,
    context: Context,
    attachmentSelectionDialog: MutableState<MailAttachmentSelectionDialogState?>,
    attachmentUris: MutableState<List<String>>,
    forcedLargeAttachmentUris: MutableState<Set<String>>,
    acceptedUris: List<Uri>,
    largeAttachmentUris: Set<String>,
    dialogState: MailAttachmentSelectionDialogState?,
) {
    val accepted = acceptedUris.map(Uri::toString)
    attachmentUris.value = attachmentUris.value + accepted
    forcedLargeAttachmentUris.value = forcedLargeAttachmentUris.value + largeAttachmentUris
    dialogState?.let { attachmentSelectionDialog.value = it }
    val attachments = runCatching {
        withContext(Dispatchers.IO) { readMailSendAttachments(context, accepted) }
    }.getOrNull() ?: return
    onPreuploadAttachments(attachments.map { it.copy(isLargeAttachment = it.sourceKey in largeAttachmentUris) })
}
