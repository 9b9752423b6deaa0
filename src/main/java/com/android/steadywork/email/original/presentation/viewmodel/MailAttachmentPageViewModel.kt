/*
 * Keeps the preview state for a mail detail page's attachments and body images in one StateFlow,
 * and sends one-shot feedback keys through a SharedFlow. Callers bind a mail, select an attachment
 * and request a preview. They then load an archive listing on the IO dispatcher and extract single
 * entries into a cache directory, either to preview inline or to open externally. A generation
 * counter is bumped by clear, select and each listing load, so coroutine results that arrive after
 * the state has moved on are dropped. Errors surface as i18n keys, and password failures are
 * detected by scanning the messages in the exception chain.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.presentation.page.maildetail.MailArchiveEntry
import com.android.steadywork.email.original.presentation.page.maildetail.MailAttachmentArchive
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class MailAttachmentPageViewModel : ViewModel() {
    /**
     * Single source of truth: every method either replaces the whole state or copies it with a few
     * fields changed.
     */
    private val mutableState = MutableStateFlow(MailAttachmentPageState())
    /**
     * The one-slot buffer lets tryEmit from a non-suspending callback succeed while a collector is
     * still busy; with no replay, a message sent while nobody collects is lost.
     */
    private val mutableFeedback = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /**
     * Holds accountId, folderPath and mailId; downloadedFile compares only the third part.
     */
    private var selectedMailKey: Triple<Long, String, Long>? = null
    /**
     * Password remembered by preview and reused by loadArchive and openArchiveEntry when no
     * explicit one is given.
     */
    private var archivePassword: String? = null
    /**
     * Async results are applied only while this still equals the value captured at launch.
     */
    private var archiveGeneration = 0
    val feedback: SharedFlow<String> = mutableFeedback.asSharedFlow()
    val state: StateFlow<MailAttachmentPageState> = mutableState.asStateFlow()

    /**
     * 将压缩包读取或抽取失败映射到 i18n 文案。
     * 密码相关错误返回加密提示，其他情况统一返回预览不可用提示。
     */
    private fun archiveErrorKey(error: Throwable): String {
        // For example, an exception caused by one whose message is "Wrong password" maps to the
        // encrypted key; an I/O error with no such words maps to preview_unavailable.
        return if (error.isPasswordError()) "mail.detail.attachment.archive_encrypted"
        else "mail.detail.attachment.preview_unavailable"
    }

    /** 根据异常链中的关键词判断是否属于压缩包密码错误。 */
    private fun Throwable.isPasswordError(): Boolean {
        // Walks the cause chain, so a wrapper exception with an unrelated message still matches if
        // any nested cause mentions a password.
        var current: Throwable? = this
        while (current != null) {
            val text = current.message.orEmpty().lowercase()
            if (
                text.contains("password") ||
                text.contains("encrypted") ||
                text.contains("aes decryption")
            ) return true
            current = current.cause
        }
        return false
    }

    /** 绑定当前邮件，并在切换邮件时清理附件状态。 */
    fun bindMail(accountId: Long, folderPath: String, mailId: Long) {
        val key = Triple(accountId, folderPath, mailId)
        // Rebinding the same mail is a no-op, so the current selection survives.
        if (selectedMailKey != key) {
            // Clearing runs before the new key is stored, so no state from the old mail remains.
            clear()
            selectedMailKey = key
        }
    }

    /** 重置附件状态。 */
    fun clear() { archivePassword = null; archiveGeneration++; mutableState.value = MailAttachmentPageState() }

    /** 清除已抽取条目的预览路径和外部打开路径。 */
    fun clearArchiveEntry() {
        mutableState.value = mutableState.value.copy(previewPath = null, externalOpenPath = null)
    }

    /** 选中附件。 */
    fun select(mailId: Long, attachment: MailAttachmentMetadata) {
        archivePassword = null
        // Bumping here makes any listing or extraction still running for the previous attachment
        // discard its result.
        archiveGeneration++
        mutableState.value = MailAttachmentPageState(messageUid = mailId, attachment = attachment)
    }

    /** 返回已下载附件的本地文件；仅当邮件与当前绑定一致时带上文件夹路径。 */
    fun downloadedFile(mailId: Long, attachment: MailAttachmentMetadata): File? {
        // If mail 42 is bound in "INBOX", asking for mail 42 passes "INBOX"; asking for mail 43
        // passes null.
        val key = selectedMailKey?.takeIf { it.third == mailId }
        return downloadedAttachmentFile(mailId, attachment, key?.second)
    }

    /** 请求预览当前附件。 */
    fun preview(password: String? = null) {
        archivePassword = password
        // Only sets flags; the archive listing itself is started by a separate loadArchive call.
        mutableState.value = mutableState.value.copy(isPreviewing = true, previewError = null)
    }

    /** 关闭预览并清空压缩包目录。 */
    fun closePreview() {
        // The password is cleared too, so the next preview must supply it again.
        archivePassword = null
        mutableState.value = mutableState.value.copy(
            isPreviewing = false,
            archiveEntries = emptyList(),
            archivePath = "",
            previewPath = null,
            externalOpenPath = null,
        )
    }

    /** 请求预览正文图片，并重置其余附件状态。 */
    fun previewBodyImage(path: String, visible: Boolean = true) {
        archivePassword = null
        // Builds a fresh state, which drops any attachment, archive entries and pending paths.
        mutableState.value = MailAttachmentPageState(bodyImagePath = path, isBodyImageLoading = visible)
    }

    /** 关闭正文图片预览并重置全部状态。 */
    fun closeBodyImagePreview() {
        mutableState.value = MailAttachmentPageState()
    }

    /** 结束正文图片预览；失败时记录预览不可用提示。 */
    fun finishBodyImagePreview(succeeded: Boolean) {
        // A failed load keeps the image path but records the error key.
        mutableState.value = mutableState.value.copy(
            previewError = if (succeeded) null else "mail.detail.attachment.preview_unavailable",
            isBodyImageLoading = false,
        )
    }

    /** 消费外部打开请求。 */
    fun consumeExternalOpen() {
        // Clearing the path marks the external-open request as handled, so it is not acted on
        // twice.
        if (mutableState.value.externalOpenPath != null) {
            mutableState.value = mutableState.value.copy(externalOpenPath = null)
        }
    }

    /** 读取压缩包目录。 */
    fun loadArchive(file: File) {
        // Clears any pending external-open request left from an earlier extraction.
        mutableState.value = mutableState.value.copy(isPreviewLoading = true, previewError = null, externalOpenPath = null)
        // Pre-increment: this load becomes current, and any later load, select or clear makes it
        // stale.
        val generation = ++archiveGeneration
        viewModelScope.launch {
            // The password is read when the coroutine body runs, not when loadArchive is called.
            val password = archivePassword
            runCatching { withContext(Dispatchers.IO) { MailAttachmentArchive.entries(file, password) } }
                .onSuccess { entries ->
                    if (generation != archiveGeneration) return@onSuccess
                    // An empty archive still stores its path but reports the list-empty key as the
                    // preview error.
                    mutableState.value = mutableState.value.copy(
                        archiveEntries = entries,
                        archivePath = file.absolutePath,
                        isPreviewLoading = false,
                        previewError = if (entries.isEmpty()) "mail.archive.list.empty" else null,
                    )
                }.onFailure { error ->
                    if (generation != archiveGeneration) return@onFailure
                    Log.e(
                        "MailAttachmentPreview",
                        "Failed to read archive: ${file.absolutePath}",
                        error,
                    )
                    // The entries and path from before are left as they were; only the loading
                    // flag and error change.
                    mutableState.value = mutableState.value.copy(
                        isPreviewLoading = false,
                        previewError = archiveErrorKey(error),
                    )
                }
        }
    }

    /** 抽取压缩包条目；preview 为 true 时进入预览，否则交给外部打开。 */
    fun openArchiveEntry(
        entry: MailArchiveEntry,
        cacheDir: File,
        password: String? = null,
        preview: Boolean = true,
    ) {
        // Uses the path of the last successful listing; if there is none, the path is an empty
        // string.
        val archive = File(mutableState.value.archivePath)
        // An explicit password takes priority over the one remembered from preview.
        val entryPassword = password ?: archivePassword
        // Directory entries are ignored and leave the state unchanged.
        if (entry.directory) return
        mutableState.value = mutableState.value.copy(isPreviewLoading = true, previewError = null)
        // Captured without bumping, so several extractions from the same listing can all land;
        // only a new listing, select or clear makes them stale.
        val generation = archiveGeneration
        viewModelScope.launch {
            runCatching { withContext(Dispatchers.IO) { MailAttachmentArchive.extract(archive, entry, cacheDir, entryPassword) } }
                .onSuccess { file ->
                    if (generation != archiveGeneration) return@onSuccess
                    // The result goes to previewPath for inline display, or to externalOpenPath
                    // for the external-open flow.
                    if (preview) {
                        mutableState.value = mutableState.value.copy(
                            previewPath = file.absolutePath,
                            isPreviewLoading = false,
                        )
                    } else {
                        mutableState.value = mutableState.value.copy(
                            isPreviewLoading = false,
                            externalOpenPath = file.absolutePath,
                        )
                    }
                }.onFailure { error ->
                    if (generation != archiveGeneration) return@onFailure
                    Log.e(
                        "MailAttachmentPreview",
                        "Failed to extract archive entry: ${archive.absolutePath}!/${entry.path}",
                        error,
                    )
                    // A wrong password on an encrypted entry only emits a feedback message and
                    // leaves previewError null. Without a password, the error falls through to
                    // archiveErrorKey, which returns the encrypted key.
                    if (entry.encrypted && entryPassword != null && error.isPasswordError()) {
                        mutableFeedback.tryEmit("mail.archive.password.invalid")
                        mutableState.value = mutableState.value.copy(isPreviewLoading = false, previewError = null)
                    } else {
                        mutableState.value = mutableState.value.copy(
                            isPreviewLoading = false,
                            previewError = archiveErrorKey(error),
                        )
                    }
                }
        }
    }
}
