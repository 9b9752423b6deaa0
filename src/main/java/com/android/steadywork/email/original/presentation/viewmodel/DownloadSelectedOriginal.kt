/*
 * Downloads a message's full MIME source and saves it as an .eml file in app-private storage, then
 * reports success or failure to the UI through an AttachmentFeedback event. The fetch has a
 * 30-second limit, and the result is dropped if the session snapshot or the selected message
 * changed in the meantime. Cancellation is rethrown, and any other exception becomes the failure
 * feedback.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import java.io.File
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun MailDetailViewModel.downloadSelectedOriginal(
    snapshot: MailSessionSnapshot,
    folderPath: String,
    uid: Long
) {
    try {
        val operation = snapshot.mailBodySession.fetchMessageByUIDOperation(
            folderPath,
            uid
        ) ?: throw IllegalStateException("Unable to create original email request")
        // withTimeoutOrNull returns null after 30 000 ms, and the elvis turns that into an
        // exception; the error callback passes fetch errors to MailAuthorizationErrors together
        // with the snapshot.
        val mime = withTimeoutOrNull(30_000L.toDuration(DurationUnit.MILLISECONDS)) {
            awaitMailCoreOperation(
                "original mail fetch",
                operation::start,
                operation::cancel,
                { error -> MailAuthorizationErrors.report(error, snapshot) }
            ) { operation.data() }
        } ?: throw IllegalStateException("Original email download timed out")
        // A stale session returns silently and emits no feedback event.
        if (!sessionManager.isCurrent(snapshot)) return
        // The user may have selected another message while the download was running.
        val current = mutableUiState.value
        if (current.selectedMessageUid != uid || current.selectedMessageFolderPath != folderPath) {
            return
        }
        // The path is files/email/original/<key of lowercased account>/<key of folder>/<uid>.eml;
        // lowercasing with Locale.ROOT means that different casings of one account give
        // privatePathKey the same input.
        val originalDirectory = File(
            MyApplication.instance.filesDir,
            "email/original/${
                privatePathKey(snapshot.accountEmail.lowercase(Locale.ROOT))
            }/${privatePathKey(folderPath)}"
        )
        val destination = File(
            originalDirectory,
            "$uid.eml"
        )
        withContext(Dispatchers.IO) {
            saveOriginalFile(destination, mime)
        }
        MailDebugLogger.i(
            tag = "MailDetailViewModel",
            message = "原始邮件已保存: uid=$uid, path=${destination.absolutePath}"
        )
        // Reuses the save-all success text with {count} set to 1.
        mutableEvents.emit(
            MailDetailEvent.AttachmentFeedback(
                message = LanguageManager.text("mail.detail.attachments_save_all_success")
                    .replace("{count}", "1")
            )
        )
    } catch (error: CancellationException) {
        // Rethrown so that coroutine cancellation is not reported as a download failure.
        throw error
    } catch (error: Exception) {
        MailDebugLogger.w(
            tag = "MailDetailViewModel",
            message = "原始邮件下载失败: uid=$uid, error=${error.message}"
        )
        mutableEvents.emit(
            MailDetailEvent.AttachmentFeedback(
                message = LanguageManager.text("mail.detail.attachments_save_all_failed")
            )
        )
    }
}
