/*
 * Inserts picked images into the compose body as inline attachments. The picks are filtered by
 * selectedImages and read into attachments sized to the editor width. The whole batch is refused
 * if, together with attachments already counted, it would exceed the message size limit. Accepted
 * images are preuploaded and their sizes recorded, and only then are they inserted into the HTML
 * editor with previews, so each token's index matches the image's position in inlineImageUris.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import android.net.Uri
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.presentation.viewmodel.MailSendAttachment
import com.android.steadywork.email.original.presentation.viewmodel.MailSendUiState
import com.android.steadywork.email.util.EmailToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

private suspend fun processInlineImages(
    uris: List<Uri>,
    context: Context,
    state: MailSendUiState,
    onPreuploadAttachments: suspend (List<MailSendAttachment>) -> Set<String>,
    htmlEditorController: MailComposeHtmlEditorController,
    inlineImageUris: androidx.compose.runtime.MutableState<List<String>>,
    bodyEditorWidthPx: androidx.compose.runtime.MutableIntState,
    attachmentUris: androidx.compose.runtime.MutableState<List<String>>,
    forcedLargeAttachmentUris: androidx.compose.runtime.MutableState<Set<String>>,
    forwardedAttachments: androidx.compose.runtime.MutableState<List<MailSendAttachment>>,
    inlineAttachmentSizes: androidx.compose.runtime.MutableState<Map<String, Long>>,
    showInlineSizeLimitDialog: androidx.compose.runtime.MutableState<Boolean>,
) {
    // Picking and reading run on Dispatchers.Default, off the caller's dispatcher.
    val selectedUris = withContext(Dispatchers.Default) {
        selectedImages(uris, context)
    }
    // selectedImages returned fewer URIs than were picked, so some images were dropped. Tell the
    // user before inserting the rest.
    if (selectedUris.size < uris.size) {
        EmailToast.show(
            context,
            LanguageManager.text("mail.compose.inline_image_size_limit"),
            0,
        )
    }
    // When nothing survives the filter, nothing is read or inserted; the toast above has still
    // been shown.
    if (selectedUris.isEmpty()) return
    // Tokens continue from the current list length: with two images already listed, a batch of
    // three gets tokens for indices 2, 3 and 4.
    val startIndex = inlineImageUris.value.size
    val images = selectedUris.mapIndexed { index, uri ->
        MailSendInlineImage(
            token = inlineImageToken(startIndex + index),
            uriString = uri.toString(),
        )
    }
    val newAttachments = try {
        withContext(Dispatchers.Default) {
            readMailSendInlineAttachments(context, images, bodyEditorWidthPx.intValue)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops; any other failure shows the
        // network error toast and drops the whole batch.
        throw e
    } catch (e: Exception) {
        EmailToast.show(
            context,
            LanguageManager.text("network_error"),
            1,
        )
        return
    }
    val limitBytes = state.maxMessageSizeBytes
    // Attachments that are neither forced large nor already preuploaded as large count against the limit.
    val ordinaryUris = attachmentUris.value
        .filter { uriString ->
            if (uriString in forcedLargeAttachmentUris.value) return@filter false
            state.preuploadedAttachments
                .none { it.sourceKey == uriString && it.isLargeAttachment }
        }
    val existingSelectedAttachmentBytes = withContext(Dispatchers.Default) {
        ordinaryUriBytes(ordinaryUris, context, limitBytes)
    }
    // Forwarded attachments count by their stated size unless they are inline or large.
    val existingManualAttachmentBytes = forwardedAttachments.value.sumOf { attachment ->
        if (attachment.inlineToken != null || attachment.isLargeAttachment) 0L else attachment.sizeBytes
    }
    // Earlier inline images count only while their token is still in the editor HTML, so an image
    // deleted from the body no longer uses up the limit.
    val forcedInlineAttachmentBytes = inlineAttachmentSizes.value
        .filterKeys { uriString ->
            val index = inlineImageUris.value.indexOf(uriString)
            index >= 0 &&
                htmlEditorController.currentHtml.contains(inlineImageToken(index))
        }
        .values
        .sum()
    val existingAttachmentBytes =
        existingSelectedAttachmentBytes + existingManualAttachmentBytes + forcedInlineAttachmentBytes
    val newInlineImageBytes = newAttachments.sumOf { it.sizeBytes }
    // A null limit skips the check. With a 10 MB limit, 7 MB existing and 4 MB new, the total is
    // 11 MB, so the new local files are deleted and the dialog is shown instead of inserting.
    if (limitBytes != null && existingAttachmentBytes + newInlineImageBytes > limitBytes) {
        newAttachments.forEach { it.localFile?.delete() }
        showInlineSizeLimitDialog.value = true
        return
    }
    // The callback returns the source keys it accepted; only images whose URI string is among them
    // get previews, recorded sizes and insertion.
    val acceptedForwardTokens = onPreuploadAttachments(newAttachments)
    val acceptedImages = images
        .filter { it.uriString in acceptedForwardTokens }
    val acceptedImagesWithPreviews = withContext(Dispatchers.Default) {
        acceptedInlineImagesWithPreviews(acceptedImages, newAttachments)
    }
    inlineAttachmentSizes.value = inlineAttachmentSizes.value + newAttachments
        .filter { it.sourceKey in acceptedForwardTokens }
        .associate { (it.sourceKey ?: "") to it.sizeBytes }
    // Every image of the batch keeps its list position so tokens still match their indices; images
    // that were not accepted are never inserted into the HTML, so they are not counted.
    inlineImageUris.value = inlineImageUris.value + images.map { it.uriString }
    MailDebugLogger.sendAttachment(
        phase = "inline_selection",
        selectedCount = uris.size,
        inlineImageCount = inlineImageUris.value.size,
    )
    // Insertion comes after the state updates, so the tokens written into the HTML already have
    // matching entries in inlineImageUris and inlineAttachmentSizes.
    htmlEditorController.insertImages(acceptedImagesWithPreviews)
}
