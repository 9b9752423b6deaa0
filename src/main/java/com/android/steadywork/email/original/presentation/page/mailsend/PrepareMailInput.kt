/*
 * Builds the send input on the IO dispatcher by reading newly picked files and inline images into
 * attachments and merging them with the existing ones. Remote pre-uploaded attachments are kept
 * only when a local attachment shares their source key. Files created by this call are tracked so
 * they can be deleted on cancellation, on read failure or when an auto-save result is stale.
 * onPrepared receives the built input, or null after a read failure.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import android.widget.Toast
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.presentation.viewmodel.MailSendAttachment
import com.android.steadywork.email.original.presentation.viewmodel.MailSendInput
import com.android.steadywork.email.original.presentation.viewmodel.MailSendRemoteAttachment
import com.android.steadywork.email.util.EmailToast
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 读取所选附件与内联图片并生成发送输入；失败或取消时回收已创建的临时文件。
 */
internal suspend fun prepareMailInput(
    context: Context,
    baseInput: MailSendInput,
    remoteAttachments: List<MailSendRemoteAttachment>,
    existingAttachments: List<MailSendAttachment>,
    existingInlineAttachments: List<MailSendAttachment>,
    selectedImages: List<MailSendInlineImage>,
    currentBody: String,
    selectedUris: List<String>,
    selectedWidthPx: Int,
    preparationVersion: Int,
    inputPreparationVersion: AtomicInteger,
    autoSave: Boolean,
    showReadError: Boolean,
    onPrepared: (MailSendInput?) -> Unit
) {
    // Stays null when reading fails, and onPrepared then receives that null.
    var preparedInput: MailSendInput? = null
    // Filled as each read returns, so a failure in the inline read still deletes the files from
    // the selected-URI read.
    val preparedAttachments = mutableListOf<MailSendAttachment>()
    try {
        preparedInput = withContext(Dispatchers.IO) {
            MailDebugLogger.sendAttachment(
                stage = "read_start",
                selectedUriCount = selectedUris.size,
                inlineCount = selectedImages.size
            )
            readMailSendAttachments(context, selectedUris).also { selectedAttachments ->
                preparedAttachments += selectedAttachments
            }.let { selectedAttachments ->
                val readInlineAttachments = readMailSendInlineAttachments(
                    context,
                    selectedImages,
                    selectedWidthPx
                ).also { preparedInlineAttachments ->
                    preparedAttachments += preparedInlineAttachments
                }
                MailDebugLogger.sendAttachment(
                    stage = "read_success",
                    attachmentCount = selectedAttachments.size,
                    inlineCount = readInlineAttachments.size
                )
                // 只保留正文中仍引用其 token 的内联附件。
                val preparedInlineAttachments = (existingInlineAttachments + readInlineAttachments).filter { attachment ->
                    attachment.inlineToken?.let(currentBody::contains) == true
                }
                val allAttachments = existingAttachments + selectedAttachments
                val keyedAttachments = allAttachments + preparedInlineAttachments
                // Example: local keys {a, b} with remote attachments a and c leave only a in
                // preuploadedAttachments.
                val sourceKeys = keyedAttachments.map { it.sourceKey }.toSet()
                baseInput.copy(
                    attachments = allAttachments,
                    inlineAttachments = preparedInlineAttachments,
                    preuploadedAttachments = remoteAttachments.filter { it.sourceKey in sourceKeys }
                )
            }
        }
    } catch (exception: CancellationException) {
        // Deletes this call's files and rethrows so cancellation keeps propagating; onPrepared is
        // not called on this path.
        preparedAttachments.forEach { attachment -> attachment.localFile?.delete() }
        throw exception
    } catch (exception: Exception) {
        // 只回收本次读取已创建的临时文件。
        preparedAttachments.forEach { attachment -> attachment.localFile?.delete() }
        MailDebugLogger.sendAttachment(
            stage = "read_failed",
            attachmentCount = preparedAttachments.size,
            errorName = exception.javaClass.simpleName
        )
        // The failure is always logged, but the toast appears only when the caller asks for it.
        if (showReadError) {
            EmailToast.show(context, LanguageManager.text("E1010"), Toast.LENGTH_LONG)
        }
    }

    // 自动保存时若已有更新的准备请求，丢弃本次结果。
    if (autoSave && preparationVersion != inputPreparationVersion.get()) {
        // preparationVersion was captured when this request began, and a newer request changes the
        // shared counter, so a mismatch marks this result as outdated; calls that are not
        // auto-saves skip this check.
        preparedAttachments.forEach { attachment -> attachment.localFile?.delete() }
        return
    }
    onPrepared(preparedInput)
}
