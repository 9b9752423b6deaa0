package com.android.steadywork.email.original.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailMessageHeaderFactory
import com.android.steadywork.email.original.data.mailcore.MailSendFailureHeader
import com.android.steadywork.email.original.data.mailcore.MailSendStatusManager
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.libmailcore.Address
import com.libmailcore.MessageHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MailSendViewModel : BaseViewModel() {
    private val mutableUiState = MutableStateFlow(MailSendUiState())
    val uiState: StateFlow<MailSendUiState> = mutableUiState.asStateFlow()

    private val mutableDraftSaveState = MutableStateFlow<MailDraftSaveState?>(null)

    /**
     * With one extra buffer slot, tryEmit never suspends, so an event is lost when the slot is
     * still full.
     */
    private val mutableEvents = MutableSharedFlow<MailSendEvent>(extraBufferCapacity = 1)

    private val sessionManager = MailSessionManager.getInstance()
    private val sessionSnapshot = sessionManager.snapshot()
    private var savedDraftAccountEmail: String = sessionSnapshot.accountEmail.orEmpty()

    private var isCheckingSend = false
    private var isCorporateMailbox = false
    private var lastAutoSavedInputKey: Int? = null
    private var preuploadedAttachments: List<MailSendRemoteAttachment> = emptyList()
    private var attachmentUploadStates: Map<String, MailAttachmentUploadUiState> = emptyMap()
    private val removedAttachmentSourceKeys = mutableSetOf<String>()
    private var savedDraftFolderPath: String? = null
    private var savedDraftUid: Long? = null
    private var savedLocalDraftId: String? = null
    private var originalDraftData: ByteArray? = null
    private var originalDraftHeader: MessageHeader? = null
    private var originalDraftInput: MailSendEditInput? = null
    private var pendingManualDraftJob: Job? = null
    private var isSending = false
    private var isPreparingAttachments = false
    private var isSentTemplate = false
    private var scheduledTaskNo: String? = null

    /**
     * The key is remembered so later IMAP draft saves leave this attachment out. Remote deletion
     * only runs if it was uploaded, and it is not awaited.
     */
    fun removePreuploadedAttachment(sourceKey: String) {
        removedAttachmentSourceKeys.add(sourceKey)
        val removedRemote = preuploadedAttachments.filter { it.sourceKey == sourceKey }
        attachmentUploadStates = attachmentUploadStates - sourceKey
        preuploadedAttachments = preuploadedAttachments.filterNot { it.sourceKey == sourceKey }
        if (removedRemote.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                MailAttachmentUploadRepository.removeAttachments(removedRemote)
            }
        }
        publish(
            isSending = isSending,
            preuploadedAttachments = preuploadedAttachments
        )
    }

    /**
     * 保存草稿
     *
     * @param autoSave 是否为自动保存
     */
    fun saveDraft(
        input: MailSendInput,
        context: MailReplyForwardContext?,
        autoSave: Boolean,
        resolveDraftAccount: suspend (accountKey: String) -> EmailProtocolSession?
    ) {
        // A save attempted during the send pre-check is dropped silently.
        if (isCheckingSend) return
        if (!sessionManager.isCurrent(sessionSnapshot)) {
            failDraftSaveForStaleSession(autoSave)
            return
        }
        val activeProvider = sessionManager.getActiveProvider()
        val senderAddress = input.senderAddress.ifBlank { activeProvider.emailAddress.orEmpty() }
        val isSameAccountDraft = senderAddress.equals(sessionSnapshot.accountEmail, ignoreCase = true)
        // Drafts for the logged-in account go to IMAP and need credentials. Only a manual save
        // reports the failure.
        if (isSameAccountDraft && !activeProvider.isCredentialsConfigured) {
            if (!autoSave) {
                val errorMsg = (LanguageManager.text("mail.compose.draft.save_failed")).replace("{error}", "IMAP")
                publish(isSending = false, draftEvent = MailSendEvent.DraftSaveFailed(errorMsg))
            }
            return
        }

        val inputHash = autoSaveKey(input)
        val contextHash = context?.let { listOf(it.mode, it.sourceMessageId, it.quoteHeader, it.quotedHtml, it.quotedText).hashCode() } ?: 0
        // Int overflow wraps silently, which is harmless because the key is only compared for
        // equality. With no context it is inputHash * 31, so inputHash 10 gives 310.
        val inputKey = inputHash * 31 + contextHash

        if (autoSave) {
            // An autosave is skipped when the input matches the last saved key or has nothing
            // worth saving.
            if (inputKey == lastAutoSavedInputKey || (isEmptyForAutoSave(input))) {
                return
            }
            if (!isSentTemplate) {
                val unchangedInput = originalDraftInput
                if (unchangedInput != null && matchesUnchangedDraft(input, unchangedInput)) {
                    return
                }
            }
        }
        // 发送或预处理进行中时，丢弃自动保存
        if (isSending || isPreparingAttachments) {
            if (!autoSave && !isSending) {
                // 手动保存点击：等预处理完成后再保存
                if (mutableDraftSaveState.value !is MailDraftSaveState.Saving) {
                    mutableDraftSaveState.value = MailDraftSaveState.Saving
                    // Only one deferred manual save can be queued, because a click arriving while
                    // the state is already Saving is dropped. The job re-enters saveDraft with
                    // autoSave = false once preparation ends, so every guard runs again.
                    pendingManualDraftJob = viewModelScope.launch {
                        // This suspends until a published state clears isPreparingAttachments, so
                        // each path that resets the flag must also publish it.
                        uiState.first { !it.isPreparingAttachments }
                        pendingManualDraftJob = null
                        saveDraft(input, context, false, resolveDraftAccount)
                    }
                }
            }
            if (!autoSave && isSending) {
                // 发送中手动保存：直接 fail
                val errorMsg = (LanguageManager.text("mail.compose.draft.save_failed")).replace("{error}", "IMAP")
                publish(isSending = isSending, draftEvent = MailSendEvent.DraftSaveFailed(errorMsg))
            }
            MailDebugLogger.w("MailSendClick", "草稿保存被拦截 autoSave=$autoSave isSending=$isSending isPreparingAttachments=$isPreparingAttachments")
            return
        }
        val draftData = originalDraftData
        val originalInput = originalDraftInput
        val originalSnapshotUnchanged = !isSentTemplate &&
            context == null &&
            draftData != null &&
            originalInput != null &&
            matchesUnchangedDraft(input, originalInput)
        // An edited remote draft whose input still matches the loaded original is not rewritten.
        // This applies only before anything has been saved in this session (lastAutoSavedInputKey
        // == null). A manual save of a draft whose header marks a failed send falls through and
        // rewrites it.
        if (!isSentTemplate && savedLocalDraftId == null && context == null && mutableUiState.value.editMessageUid != null &&
            savedDraftAccountEmail.equals(senderAddress, ignoreCase = true)
        ) {
            val unchangedDraft =
                originalInput != null && matchesUnchangedDraft(input, originalInput) &&
                    lastAutoSavedInputKey == null &&
                    (autoSave || !MailSendFailureHeader.isFailed(originalDraftHeader))
            if (unchangedDraft) {
                lastAutoSavedInputKey = inputKey
                publish(isSending = false, draftEvent = (if (autoSave) null else MailSendEvent.DraftSaved(savedDraftUid)))
                if (!autoSave) {
                    mutableDraftSaveState.value = MailDraftSaveState.Saved(
                        savedDraftUid,
                        savedDraftFolderPath ?: sessionManager.getSelectedMessageFolderPath()
                            ?: sessionManager.getDraftsFolderPath(),
                        savedDraftAccountEmail
                    )
                }
                return
            }
        }
        // The changed draft is being edited but its header has not loaded yet. Building a fresh
        // header here would replace the native one, so the save is abandoned.
        if (!originalSnapshotUnchanged && mutableUiState.value.editMessageUid != null && originalDraftHeader == null) {
            MailDebugLogger.w("MailSendStatus", "草稿邮件头尚未加载，取消保存以避免重新创建原生邮件头")
            if (!autoSave) {
                val errorMsg = (LanguageManager.text("mail.compose.draft.message_unavailable"))
                publish(isSending = false, draftEvent = MailSendEvent.DraftSaveFailed(errorMsg))
            }
            return
        }
        // oldHeader is null only when the snapshot is unchanged, and that branch never
        // dereferences it. A sent template always gets a fresh header. Otherwise the loaded draft
        // header is reused so its other fields survive.
        val oldHeader = if (originalSnapshotUnchanged) null else ((if (isSentTemplate) null else originalDraftHeader) ?: MailMessageHeaderFactory.create())
        oldHeader?.apply {
            setFrom(Address.addressWithDisplayName(input.senderName.trim(), senderAddress))
            setTo(parseDraftRecipients(input.to))
            setCc(parseDraftRecipients(input.cc))
            setBcc(parseDraftRecipients(input.bcc))
            setSubject(input.subject.trim())
            // When scheduling is cleared, the header is removed so a stale schedule is not kept in
            // the draft.
            input.scheduledAtMillis?.let { setExtraHeader("X-WMail-Scheduled-Date", formatScheduledDate(it)) }
                ?: run { removeExtraHeader("X-WMail-Scheduled-Date") }
            applyReadReceiptHeaders(this, false, senderAddress)
            applyReplyThreadHeaders(this, context)
        }
        // This is set before the IO work and blocks send and further saves. Both the success and
        // failure paths reset it on Main.
        isPreparingAttachments = true
        if (!autoSave) {
            mutableDraftSaveState.value = MailDraftSaveState.Saving
        }
        MailDebugLogger.i("MailSendClick", "草稿保存开始 autoSave=$autoSave isPreparingAttachments=$isPreparingAttachments")
        publish(isSending = false, isPreparingAttachments = true)

        viewModelScope.launch(Dispatchers.IO) {
            val savedUid: Long
            val savedFolderPath: String
            if (originalSnapshotUnchanged) {
                MailDebugLogger.w("MailSendStatus", "草稿内容未变化，跳过重新保存")
                // With no known uid the result reports 0.
                savedUid = savedDraftUid ?: 0L
                savedFolderPath = savedDraftFolderPath
                    ?: sessionManager.getSelectedMessageFolderPath()
                    ?: sessionManager.getDraftsFolderPath()
            } else if (isSameAccountDraft) {
                MailDebugLogger.i("MailSendProcess", "正在保存草稿到文件夹 path=${sessionManager.getDraftsFolderPath()}")
                // 使用远程草稿文件夹存储
                val resultUid = MailSendOperationRunner.createIMAPDraft(oldHeader!!, input.deletedRemoteAttachmentKeys, (if (!isSentTemplate && context == null && draftData != null) draftData else null), preuploadedAttachments.filterNot { it.sourceKey in removedAttachmentSourceKeys })
                // A uid of zero or less means the IMAP append failed. Autosave failures publish no
                // event.
                if (resultUid <= 0L) {
                    val errorMsg = (LanguageManager.text("mail.compose.draft.save_failed")).replace("{error}", "IMAP")
                    withContext(Dispatchers.Main) {
                        isPreparingAttachments = false
                        if (!autoSave) {
                            publish(isSending = false, isPreparingAttachments = false, draftEvent = MailSendEvent.DraftSaveFailed(errorMsg))
                            mutableDraftSaveState.value = MailDraftSaveState.Failed(errorMsg)
                        } else {
                            publish(isSending = false, isPreparingAttachments = false)
                        }
                    }
                    return@launch
                }
                savedUid = resultUid
                savedFolderPath = sessionManager.getDraftsFolderPath()
            } else {
                // 跨账号草稿：发件人邮箱和登录邮箱不一致，保存到本地草稿箱
                MailDebugLogger.i("MailSendProcess", "正在保存到本地草稿箱 path=${MailLocalDraftStore.LOCAL_DRAFTS_FOLDER_PATH}")
                val fetchResult = MailLocalDraftStore.save(senderAddress, oldHeader!!, draftData, preuploadedAttachments, input.deletedRemoteAttachmentKeys)
                savedUid = fetchResult
                savedFolderPath = MailLocalDraftStore.LOCAL_DRAFTS_FOLDER_PATH
            }
            withContext(Dispatchers.Main) {
                isPreparingAttachments = false
                lastAutoSavedInputKey = inputKey
                if (!autoSave) {
                    publish(isSending = false, isPreparingAttachments = false, draftEvent = MailSendEvent.DraftSaved(savedUid))
                    mutableDraftSaveState.value = MailDraftSaveState.Saved(savedUid, savedFolderPath, senderAddress)
                } else {
                    publish(isSending = false, isPreparingAttachments = false)
                }
            }
        }
    }
    /**
     * 发送邮件
     *
     * @param input  发件表单数据（收件人、主题、正文、附件等）
     * @param context 回复/转发上下文（可为 null）
     * @param onComplete 发送结束后的回调（可为 null）
     *
     * 发送策略：
     *   1. 附件含原始文件源 → 先预处理原始附件再发送
     *   2. 有定时发送时间或定时任务 → 走 sendScheduled
     *   3. 是企业邮箱 → 走 sendViaMailGate
     *   4. 普通邮箱 → 走 sendWithMailConfig
     */
    fun send(
        input: MailSendInput,
        context: MailReplyForwardContext?,
        onComplete: (() -> Unit)? = null
    ) {
        MailDebugLogger.i("MailSendClick", "ViewModel进入发送")
        logSendState("点击发送")
        // Sending is refused once the session snapshot taken at creation is no longer current.
        if (!sessionManager.isCurrent(sessionSnapshot)) {
            MailDebugLogger.w("MailSendClick", "发送忽略_会话已变化")
            mutableEvents.tryEmit(MailSendEvent.Error(LanguageManager.text("network_error")))
            return
        }
        validateSendInput(input)?.let { error ->
            MailDebugLogger.w("MailSendClick", "发送输入校验失败 reason=${error.name}")
            publish(isSending = false, draftEvent = MailSendEvent.InputError(error))
            return
        }
        // Validation runs first so input errors are still shown while a send is in progress.
        if (isSending || isPreparingAttachments || isCheckingSend) {
            logSendState("发送忽略_已有发送任务", 5)
            return
        }
        // 有原始附件时先预处理；否则直接分发到各发送路径
        if (input.attachments.any { it.originalSource != null }) {
            prepareOriginalAttachmentsForSend(input, context, onComplete)
        } else if (input.scheduledAtMillis != null || scheduledTaskNo != null) {
            sendScheduled(input, context, null, false)
        } else if (isCorporateMailbox) {
            sendViaMailGate(input, context, onComplete)
        } else {
            sendWithMailConfig(input, context, null, false, onComplete)
        }
    }

    /**
     * 发送单个请求（会话已变化时忽略）
     */
    fun send(request: MailSendRequest, prepareOriginalAttachments: Boolean = false) {
        // Unlike the form-based send, a stale session here is ignored without any event.
        if (!sessionManager.isCurrent(sessionSnapshot)) return
        send(listOf(request), prepareOriginalAttachments)
    }

    private fun send(
        requests: List<MailSendRequest>,
        prepareOriginalAttachments: Boolean,
        onValidated: (() -> Unit)? = null
    ) {
        // An empty list or any request without credentials fails the whole batch. The message
        // names the first request's provider, or the active one if the list is empty.
        if (isSending || requests.isEmpty() || requests.any { !it.provider.isCredentialsConfigured }) {
            publish(
                isSending = false,
                draftEvent = MailSendEvent.Error(
                    LanguageManager.text("mail.compose.provider_not_configured")
                        .replace("{provider}", LanguageManager.text((requests.firstOrNull()?.provider ?: sessionManager.getActiveProvider()).displayNameKey))
                )
            )
            return
        }
        // This is set before handing off. The status callback clears it on completion, and a false
        // return clears it immediately.
        isSending = true
        MailDebugLogger.i("MailSendClick", "SMTP任务状态_进入发送 isSending=$isSending")
        publish(isSending = true)
        if (!MailSendStatusManager.send(requests, prepareOriginalAttachments) { statusError, statusMessage ->
            isSending = false
            onValidated?.invoke()
            // A status error is reported as an unsupported message. Other failures go out as
            // one-shot events.
            if (statusError) {
                publish(isSending = false, draftEvent = MailSendEvent.UnsupportedEml(statusMessage))
            } else {
                mutableEvents.tryEmit(MailSendEvent.Error(statusMessage))
            }
        }) {
            isSending = false
            val message = LanguageManager.text("mail.compose.provider_not_configured")
                .replace("{provider}", LanguageManager.text(sessionManager.getActiveProvider().displayNameKey))
            MailSendStatusManager.publishFailure(message)
            publish(isSending = false, draftEvent = MailSendEvent.Error(message))
        }
    }

    private companion object

    class MailConfigLimitException(val errorMessage: String) : Exception(errorMessage)
}
