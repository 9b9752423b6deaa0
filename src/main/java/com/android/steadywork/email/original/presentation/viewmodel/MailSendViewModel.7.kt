package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.FailedMailManager
import com.android.steadywork.email.original.data.mailcore.MailDraftManager
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.libmailcore.Address
import com.libmailcore.MessageHeader
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 写信页面的状态容器，统一协调收件人、附件、发送状态和事件通知。
 */
class MailSendViewModel : BaseViewModel() {
    companion object {
        private const val SEND_TAG = "MailSendClick"
        private const val STATUS_TAG = "MailSendStatus"
    }

    private val mutableUiState = MutableStateFlow(MailSendUiState())

    private val sessionManager = MailSessionManager.getInstance()
    private var originalDraftInput: MailSendEditInput? = null
    private var originalDraftData: ByteArray? = null
    private var originalDraftHeader: MessageHeader? = null
    private var originalDraftRecipients: List<Address> = emptyList()
    private var savedDraftUid: Long? = null
    private var savedDraftFolderPath: String? = null
    private var savedLocalDraftId: String? = null
    private var isSentTemplate: Boolean = false
    private var isSending: Boolean = false

    /**
     * Returns a new instance on each call because SimpleDateFormat is not thread-safe. Locale.ROOT
     * keeps the digits ASCII, and the zone is fixed regardless of the device setting.
     */
    private fun scheduledDateFormat(): SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).apply {
            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        }

    private fun onSmtpResult(
        success: Boolean,
        error: String?,
        onSaveDraftResult: (() -> Unit)?
    ) {
        // Cleared first so that every path below, including the early return, leaves sending
        // unlocked.
        isSending = false
        MailDebugLogger.i(SEND_TAG, "SMTP任务状态_收到结果 success=$success isSending=false")

        if (success) {
            savedLocalDraftId?.let(FailedMailManager::deleteLocalDraft)
            originalDraftData = null
            originalDraftHeader = null
            originalDraftInput = null
            originalDraftRecipients = emptyList()
            // Snapshot taken here so that the deletion callback sees the state as it was at send
            // time.
            val currentState = mutableUiState.value
            // A saved draft folder wins. Otherwise the drafts folder is used for a sent template,
            // and the selected folder for an edited message.
            val draftFolderPathToDelete = savedDraftFolderPath ?: if (isSentTemplate) {
                sessionManager.getDraftsFolderPath()
            } else {
                sessionManager.getSelectedMessageFolderPath() ?: sessionManager.getDraftsFolderPath()
            }
            // Only a server draft that is not backed by a local draft is removed after sending
            val uidToDelete = if (currentState.editMessageUid != null && savedLocalDraftId == null) {
                // A sent template never deletes its own source uid. Only a uid saved from it can
                // be deleted.
                savedDraftUid ?: currentState.editMessageUid!!.takeIf { !isSentTemplate }
            } else {
                null
            }
            if (uidToDelete != null && !draftFolderPathToDelete.isNullOrBlank()) {
                val deletionStarted = MailDraftManager.deleteSentDraft(
                    uidToDelete,
                    draftFolderPathToDelete,
                    { deleted ->
                        if (!deleted) {
                            MailDebugLogger.w(
                                STATUS_TAG,
                                "发送成功，但服务器草稿未能完全清理: uid=$uidToDelete, folder=$draftFolderPathToDelete"
                            )
                        }
                        if (currentState.editMessageUid != null) {
                            onSaveDraftResult?.invoke()
                        }
                        publish(
                            false,
                            event = MailSendEvent.SendSucceeded
                        )
                    }
                )
                // The callback publishes the success event, so returning here avoids publishing it
                // twice.
                if (deletionStarted) return
                MailDebugLogger.w(
                    STATUS_TAG,
                    "发送成功，但服务器草稿删除操作未启动: uid=$uidToDelete, folder=$draftFolderPathToDelete"
                )
            }
            if (currentState.editMessageUid != null) {
                onSaveDraftResult?.invoke()
            }
        }
        // On failure the draft fields stay intact, and a null error becomes an empty message.
        publish(
            false,
            event = if (success) MailSendEvent.SendSucceeded else MailSendEvent.Error(error.orEmpty())
        )
    }
}
