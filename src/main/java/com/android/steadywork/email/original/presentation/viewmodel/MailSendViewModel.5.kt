package com.android.steadywork.email.original.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.business.accountsettings.TenantMailConfigModel
import com.android.steadywork.email.original.data.business.accountsettings.UserDefaultSignatureModel
import com.android.steadywork.email.original.data.mailcore.MailAttachmentExpiry
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.libmailcore.Address
import com.libmailcore.MessageHeader
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MailSendViewModel : BaseViewModel() {

    private var composeMailConfig: TenantMailConfigModel? = null
    private var isCheckingMailConfig = false
    private var isCheckingSend = false
    private var isPreparingAttachments = false

    private var attachmentUploadStates: Map<String, MailAttachmentUploadUiState> = emptyMap()

    private var composeMailConfigRefreshJob: Job? = null

    private var isSending = false

    private var originalDraftData: ByteArray? = null

    private var originalDraftHeader: MessageHeader? = null

    private var originalDraftInput: MailSendEditInput? = null

    private var savedDraftFolderPath: String? = null

    private val mutableUiState = MutableStateFlow(MailSendUiState())

    private val mutableDraftSaveState = MutableStateFlow<MailDraftSaveState?>(null)

    private val mutableEvents = MutableSharedFlow<MailSendEvent>(extraBufferCapacity = 1)

    private val sessionManager = MailSessionManager.getInstance()

    private val sessionSnapshot = sessionManager.snapshot()

    private var preuploadedAttachments: List<MailSendRemoteAttachment> = emptyList()

    private val removedAttachmentSourceKeys = mutableSetOf<String>()

    private var originalDraftRecipients: List<Address> = emptyList()

    private var savedDraftAccountEmail: String = ""

    private fun prepareOriginalAttachmentsForSend(
        input: MailSendInput,
        replyForwardContext: MailReplyForwardContext,
        onDraftSent: () -> Unit
    ) {
        isPreparingAttachments = true
        publish(
            isSending = false,
            isPreparingAttachments = true
        )
        viewModelScope.launch(Dispatchers.IO) {
            // Failures are captured as a Result so they are handled on the main thread instead of
            // ending the coroutine.
            val requestResult = runCatching {
                resolveOriginalAttachmentSources(input)
            }
            // The result is handled on the main thread, where the fields above are mutated.
            withContext(Dispatchers.Main.immediate) {
                handleOriginalAttachmentsResult(requestResult, replyForwardContext, onDraftSent)
            }
        }
    }

    private companion object {
        private const val CATEGORY = "MailSendClick"
    }

    private fun updateUploadProgress(
        attachment: MailSendAttachment,
        progress: Int
    ) {
        val key = attachment.sourceKey
        // Progress for an attachment with no key, or one already removed, is ignored so a late
        // callback cannot bring its state back.
        if (key != null && key !in removedAttachmentSourceKeys) {
            attachmentUploadStates = attachmentUploadStates + (key to MailAttachmentUploadUiState(
                progress = progress,
                isUploading = progress < 100
            ))
            publish(isSending = this.isSending)
        }
    }

    private fun publish(
        isSending: Boolean,
        isCheckingMailConfig: Boolean = this.isCheckingMailConfig,
        isCheckingSend: Boolean = this.isCheckingSend,
        providerName: String = mutableUiState.value.providerName.orEmpty(),
        senderAddress: String = mutableUiState.value.senderAddress.orEmpty(),
        isCorporateMailAccount: Boolean = mutableUiState.value.isCorporateMailAccount,
        isPreparingAttachments: Boolean = this.isPreparingAttachments,
        editMessageUid: Long? = mutableUiState.value.editMessageUid,
        editInput: MailSendEditInput? = mutableUiState.value.editInput,
        showExpiredDraftAttachmentsNotice: Boolean =
            mutableUiState.value.showExpiredDraftAttachmentsNotice,
        defaultSignature: UserDefaultSignatureModel? =
            mutableUiState.value.defaultSignature,
        defaultSignatureVersion: Int =
            mutableUiState.value.defaultSignatureVersion,
        isLoadingDefaultSignature: Boolean =
            mutableUiState.value.isLoadingDefaultSignature,
        preuploadedAttachments: List<MailSendRemoteAttachment> =
            this.preuploadedAttachments,
        attachmentUploadStates: Map<String, MailAttachmentUploadUiState> =
            this.attachmentUploadStates,
        event: MailSendEvent? = null
    ) {
        // Every update from a session that is no longer current is dropped here, so neither state
        // nor events from a stale session reach the UI.
        if (!sessionManager.isCurrent(sessionSnapshot)) return
        event?.let {
            MailDebugLogger.i(
                CATEGORY,
                "发送事件已发布：${it::class.simpleName}"
            )
        }
        // A missing or negative count falls back to 20; zero is kept as zero.
        val remoteUploadLimit = composeMailConfig?.maxAttachmentCount?.takeIf { it >= 0 }
            ?: 20
        // No fallback here: a missing or negative size leaves the send limit null. The Long
        // factors avoid Int overflow, e.g. 25 MB gives 26214400 bytes.
        val remoteSendSizeLimitBytes = composeMailConfig?.maxMessageSizeMb
            ?.takeIf { it >= 0 }
            ?.let { it * 1024L * 1024L }
        // Zero or negative also falls back; 20971520 is 20 * 1024 * 1024.
        val normalAttachmentSizeLimitBytes =
            composeMailConfig?.normalAttachmentSizeMb
                ?.takeIf { it > 0 }
                ?.let { it * 1024L * 1024L }
                ?: 20971520L
        // 5242880 is 5 * 1024 * 1024.
        val largeAttachmentThresholdBytes =
            composeMailConfig?.largeAttachmentThresholdMb
                ?.takeIf { it > 0 }
                ?.let { it * 1024L * 1024L }
                ?: 5242880L
        val largeAttachmentSizeLimitBytes = composeMailConfig
            ?.largeAttachmentSizeMb
            ?.takeIf { it > 0 }
            ?.let { it * 1024L * 1024L }
        mutableUiState.value = MailSendUiState(
            isSending = isSending,
            isCheckingMailConfig = isCheckingMailConfig,
            isCheckingSend = isCheckingSend,
            isPreparingAttachments = isPreparingAttachments,
            providerName = providerName,
            senderAddress = senderAddress,
            isCorporateMailAccount = isCorporateMailAccount,
            editMessageUid = editMessageUid,
            editInput = editInput,
            showExpiredDraftAttachmentsNotice = showExpiredDraftAttachmentsNotice,
            defaultSignature = defaultSignature,
            defaultSignatureVersion = defaultSignatureVersion,
            isLoadingDefaultSignature = isLoadingDefaultSignature,
            preuploadedAttachments = preuploadedAttachments,
            attachmentUploadStates = attachmentUploadStates,
            remoteUploadLimit = remoteUploadLimit,
            sendSizeLimitBytes = remoteSendSizeLimitBytes,
            regularAttachmentSizeLimitBytes = normalAttachmentSizeLimitBytes,
            largeAttachmentThresholdBytes = largeAttachmentThresholdBytes,
            largeAttachmentSizeLimitBytes = largeAttachmentSizeLimitBytes,
            composeMailConfig = composeMailConfig
        )
        // Draft save results go to a state flow so the latest result is kept. Other events use
        // tryEmit with one buffer slot and no replay, so an event is lost if no collector is
        // active or the slot is full.
        when (event) {
            is MailSendEvent.DraftSaved -> {
                mutableDraftSaveState.value = MailDraftSaveState.Saved(
                    uid = event.uid,
                    folderPath = this.savedDraftFolderPath
                        ?: sessionManager.selectedMessageFolderPath ?: sessionManager.draftsFolderPath,
                    accountEmail = this.savedDraftAccountEmail
                )
            }

            is MailSendEvent.DraftSaveFailed -> {
                mutableDraftSaveState.value = MailDraftSaveState.Failed(event.message)
            }

            else -> event?.let(mutableEvents::tryEmit)
        }
    }

    private suspend fun publishDraftForEditing(
        input: MailSendEditInput,
        header: MessageHeader?,
        data: ByteArray?
    ) {
        // Only large attachments can expire, so the config refresh is skipped when none are
        // present.
        val visibleAttachments =
            if (input.attachments.any { it.isLargeAttachment }) {
                refreshComposeMailConfig()
                composeMailConfigRefreshJob?.join()
                // Expiry is judged against the config as it stands after the refresh
                val retentionDays = composeMailConfig?.largeAttachmentRetentionDays
                // The header date is preferred and the received date used only when it is absent.
                val referenceDate = header?.let { it.date() ?: it.receivedDate() }
                val referenceTime = referenceDate?.time
                val now = System.currentTimeMillis()
                input.attachments.filter { attachment ->
                    if (!attachment.isLargeAttachment) return@filter true
                    val expiresAt = MailAttachmentExpiry.expiresAt(
                        attachment.createDate,
                        referenceTime,
                        retentionDays
                    )
                    // An attachment with no computable expiry is kept.
                    expiresAt == null || now < expiresAt
                }
            } else {
                input.attachments
            }
        // The refresh may suspend for a while, so the session is checked again before any state is
        // stored.
        if (!sessionManager.isCurrent(sessionSnapshot)) return
        originalDraftInput = input
        originalDraftHeader = header
        originalDraftData = data
        // To, Cc and Bcc are merged, invalid mailboxes dropped, then deduplicated
        // case-insensitively. distinctBy keeps the first match, so To wins over Cc and Cc over
        // Bcc.
        val allRecipients = listOf(header?.to(), header?.cc(), header?.bcc()).flatMap { group ->
            group ?: emptyList()
        }.filter { recipient -> isValidMailbox(recipient.mailbox()) }
        originalDraftRecipients = allRecipients.distinctBy { recipient ->
            recipient.mailbox().orEmpty().lowercase(Locale.ROOT)
        }
        val uid = mutableUiState.value.editMessageUid
        val dataSize = data?.size ?: 0
        val recipientCount = originalDraftRecipients.size
        MailDebugLogger.i(
            "MailSendStatus",
            "草稿原始 MIME 已加载: uid=$uid, dataBytes=$dataSize, recipients=$recipientCount"
        )
        // Only the edit input shown to the UI is filtered; originalDraftInput keeps every
        // attachment. The notice appears when at least one was removed.
        publish(
            isSending = this.isSending,
            editInput = input.copy(attachments = visibleAttachments),
            showExpiredDraftAttachmentsNotice = visibleAttachments.size < input.attachments.size
        )
    }
}
