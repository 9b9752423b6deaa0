/*
 * Loads a mail body image into a preview file through MailBodyImageLoader and logs any failure
 * without the image address. On the main thread it then tells the attachment page view model
 * whether the load worked. On failure it also deletes the preview file and shows a short localized
 * notice through feedback.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.viewmodel.MailAttachmentPageViewModel
import com.android.steadywork.email.util.EmailToast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadBodyImagePreview(
    imageUrl: String,
    previewFile: File,
    attachmentPageViewModel: MailAttachmentPageViewModel,
    context: Context,
) {
    // Exceptions from the loader become a failed result instead of propagating, so the view model
    // is still told the outcome.
    val result = runCatching {
        MailBodyImageLoader.load(imageUrl, previewFile)
    }
    val success = result.isSuccess
    result.exceptionOrNull()?.let { exception ->
        // Only the kind of source is logged, never the URL itself
        val sourceType = when {
            // For example, data:image/png;base64,... is logged as data:image/png, because the text
            // is cut at the first semicolon or comma.
            imageUrl.startsWith("data:", ignoreCase = true) ->
                "data:" + imageUrl.substringAfter("data:").substringBefore(';').substringBefore(',')
            imageUrl.startsWith("cid:", ignoreCase = true) -> "cid"
            !imageUrl.startsWith("http://", ignoreCase = true) && !imageUrl.startsWith("https://", ignoreCase = true) -> "other"
            else -> "http"
        }
        Log.e(
            "MailBodyImagePreview",
            "Failed to load body image: sourceType=$sourceType, sourceLength=${imageUrl.length}, failure=${exception.javaClass.simpleName}",
        )
    }
    withContext(Dispatchers.Main) {
        attachmentPageViewModel.finishBodyImagePreview(success)
        if (!success) {
            previewFile.delete()
            feedback(context, LanguageManager.text("mail.detail.attachment.preview_unavailable"))
        }
    }
}

/** The detail screens' short notice to the user. */
internal fun feedback(context: Context, message: String) {
    EmailToast.show(context, message, Toast.LENGTH_SHORT)
}
