package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.business.accountsettings.TenantMailConfigModel
import com.android.steadywork.email.original.data.file.RemoteFileUploader
import com.android.steadywork.email.original.data.local.MailCacheStore
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailBodyRenderer
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.libmailcore.Address
import com.libmailcore.IMAPMessage
import com.libmailcore.MessageHeader
import com.libmailcore.MessageParser
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class MailSendViewModel : BaseViewModel() {
    private var composeInitialized = false
    private var composeMailConfig: TenantMailConfigModel? = null
    private var composeMailConfigRefreshJob: Job? = null
    private var editLoadJob: Job? = null
    private var isCheckingMailConfig = false
    private var isCheckingSend = false
    private var isCorporateMailbox = false
    private var isPreparingAttachments = false
    private var isSending = false
    private var isSentTemplate = false
    private var lastAutoSavedInputKey: Int? = null
    private var originalDraftData: ByteArray? = null
    private var originalDraftHeader: MessageHeader? = null
    private var originalDraftInput: MailSendEditInput? = null
    private var pendingManualDraftJob: Job? = null
    private var savedDraftFolderPath: String? = null
    private var savedDraftUid: Long? = null
    private var savedLocalDraftId: String? = null
    private var scheduledDraftAtMillis: Long? = null
    private var scheduledTaskNo: String? = null

    private val mutableUiState = MutableStateFlow(MailSendUiState())
    private val mutableDraftSaveState = MutableStateFlow<MailDraftSaveState?>(null)
    val draftSaveState: StateFlow<MailDraftSaveState?> = mutableDraftSaveState.asStateFlow()
    /**
     * One event can wait in the buffer while the collector is busy.
     */
    private val mutableEvents = MutableSharedFlow<MailSendEvent>(extraBufferCapacity = 1)
    private val sessionManager: MailSessionManager = MailSessionManager.getInstance()
    /**
     * The snapshot is taken once, and every later call uses this session. Account switches are
     * only noticed through isCurrent checks.
     */
    private val sessionSnapshot: MailSessionSnapshot = sessionManager.snapshot()
    private val hostCacheNamespace: String = MyApplication.ownerNamespace
    private val accountStoreNamespace: String = MyApplication.accountStoreNamespace

    // Cache entries are keyed by the host namespace plus the normalized account address.
    private val cacheAccountKey: String =
        "$hostCacheNamespace:${sessionSnapshot.accountEmail.trim().lowercase()}"
    private val cacheStore: MailCacheStore by lazy {
        MailCacheStore.getInstance(MyApplication.instance)
    }
    private val remoteFileUploader = RemoteFileUploader()
    private val attachmentCoordinator = MailSendAttachmentCoordinator(remoteFileUploader)
    private val contentBuilder = MailSendContentBuilder()
    private var preuploadedAttachments = emptyList<MailSendRemoteAttachment>()
    private var attachmentUploadStates = emptyMap<String, MailAttachmentUploadUiState>()
    private val removedAttachmentSourceKeys = mutableSetOf<String>()
    private var originalDraftRecipients: List<Address> = emptyList()
    private var savedDraftAccountEmail: String = sessionSnapshot.accountEmail
    val uiState: StateFlow<MailSendUiState> = mutableUiState.asStateFlow()
    val events: SharedFlow<MailSendEvent> = mutableEvents.asSharedFlow()

    private fun applyReadReceiptHeaders(
        header: MessageHeader,
        enabled: Boolean,
        recipientAddress: String?,
    ) {
        // Each call gives the message a fresh Message-ID, so every save or send carries a new
        // identifier.
        header.setMessageID("<${UUID.randomUUID()}@androidexample>")
        if (enabled && !recipientAddress.isNullOrBlank()) {
            header.setExtraHeader("Disposition-Notification-To", recipientAddress)
            header.setExtraHeader("Return-Receipt-To", recipientAddress)
        } else {
            // Receipt headers are removed when receipts are off or the address is blank, so a
            // header copied from an earlier draft does not ask for one.
            header.removeExtraHeader("Disposition-Notification-To")
            header.removeExtraHeader("Return-Receipt-To")
        }
    }

    private fun applyReplyThreadHeaders(
        header: MessageHeader,
        context: MailReplyForwardContext?,
    ) {
        if (context == null) return
        // Only replies are threaded. Forwards and new mail get no In-Reply-To or References.
        if (context.mode != MailReplyForwardMode.REPLY &&
            context.mode != MailReplyForwardMode.REPLY_ALL
        ) {
            return
        }
        // The source message ID goes last, blanks are dropped and duplicates keep their first
        // place. For example, ["<a>", "<b>"] plus "<b>" gives ["<a>", "<b>"].
        val references = context.sourceReferences
            .plus(context.sourceMessageId)
            .filter { it.isNotBlank() }
            .distinct()
        // References can still be set from older IDs when the source message ID is blank.
        if (context.sourceMessageId.isNotBlank()) {
            header.setInReplyTo(listOf(context.sourceMessageId))
        }
        if (references.isNotEmpty()) {
            header.setReferences(references)
        }
    }

    private fun String.attachmentFileType(): String {
        val dotIndex = lastIndexOf('.')
        // Requiring dotIndex > 0 means ".env" and "file" both give "", and "a.tar.gz" gives "gz".
        return if (dotIndex > 0) substring(dotIndex + 1) else ""
    }

    /**
     * Equal inputs always give equal keys. Attachment order and content fingerprints count, and
     * surrounding spaces in the sender name do not.
     */
    private fun autoSaveKey(input: MailSendInput): Int {
        return listOf(
            input.senderAddress,
            input.senderName.trim(),
            input.to,
            input.cc,
            input.bcc,
            input.subject,
            input.body,
            input.htmlBody.orEmpty(),
            input.signatureHtml.orEmpty(),
            input.readReceipt.toString(),
            input.separateSend.toString(),
            input.scheduledAtMillis?.toString().orEmpty(),
        ).plus(
            input.attachments.flatMap { attachment ->
                listOf(
                    attachment.fileName,
                    attachment.mimeType,
                    attachment.inlineToken.orEmpty(),
                    attachment.contentFingerprint()
                )
            }
        ).plus(
            input.inlineAttachments.flatMap { attachment ->
                listOf(
                    attachment.fileName,
                    attachment.mimeType,
                    attachment.inlineToken.orEmpty(),
                    attachment.contentFingerprint()
                )
            }
        ).hashCode()
    }

    private suspend fun cacheSavedDraft(
        uid: Long?,
        folderPath: String?,
        messageData: ByteArray,
        targetAccountKey: String = cacheAccountKey
    ) {
        // With no UID or folder, there is no cache key, so caching is skipped silently.
        if (uid == null || folderPath.isNullOrBlank()) return
        // Folder UID validity comes from this view model's session, so it is only looked up for
        // its own account key; drafts cached under another account key are stored with 0L.
        val uidValidity = if (targetAccountKey == cacheAccountKey) {
            sessionManager.folderUidValidity(sessionSnapshot, folderPath)
        } else {
            0L
        }
        withContext(Dispatchers.IO) {
            try {
                // The session is checked again on the IO dispatcher, right before writing. A
                // session replaced while the save was running must not write into the cache.
                if (!sessionManager.isCurrent(sessionSnapshot)) return@withContext
                cacheStore.saveEditableMime(
                    accountEmail = targetAccountKey,
                    folderPath = folderPath,
                    uid = uid,
                    uidValidity = uidValidity,
                    data = messageData
                )
                val parser = checkNotNull(MessageParser.messageParserWithData(messageData))
                val message = IMAPMessage().apply {
                    setUid(uid)
                    setHeader(parser.header())
                    // Seen | Draft
                    setFlags(17)
                }
                val renderer = MailBodyRenderer
                val detailHtml = renderer.renderDetailHtmlBody(parser).orEmpty()
                cacheStore.updateFullContent(
                    accountEmail = targetAccountKey,
                    folderPath = folderPath,
                    message = message,
                    detailHtml = renderer.replaceInlineResources(parser, detailHtml).orEmpty(),
                    detailText = renderer.renderPlainTextBody(parser),
                    previewText = renderer.renderPreviewText(parser),
                    attachmentMetadata = renderer.resolveAttachmentMetadata(parser),
                    sizeHint = messageData.size.toLong()
                )
            } catch (cancelled: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops. Any other failure,
                // including the checkNotNull below, is only logged, and the draft save itself is
                // not failed.
                throw cancelled
            } catch (exception: Exception) {
                MailDebugLogger.w(TAG, "草稿已保存，详情缓存更新失败: ${exception.message}")
            }
        }
    }

    private fun draftEditInput(
        parser: MessageParser,
        header: MessageHeader?,
        includeScheduled: Boolean = true
    ): MailSendEditInput {
        // A blank or missing subject is replaced by the localized fallback text.
        val subject = header?.subject().orEmpty()
            .ifBlank { LanguageManager.text("mail.detail.subject_fallback") }
        val renderer = MailBodyRenderer
        val body = renderer.renderPlainTextBody(parser)
        val htmlBody = renderer.replaceInlineResources(
            parser,
            renderer.removeRemoteAttachmentHtml(renderer.renderHtmlBody(parser))
        )
        val senderAddress = header?.from()?.mailbox().orEmpty()
        val senderName = header?.from()?.displayName().orEmpty()
        return MailSendEditInput(
            to = Address.RFC822StringForAddresses(header?.to().orEmpty()),
            cc = Address.RFC822StringForAddresses(header?.cc().orEmpty()),
            bcc = Address.RFC822StringForAddresses(header?.bcc().orEmpty()),
            subject = subject,
            body = body,
            htmlBody = htmlBody,
            senderEmail = senderAddress,
            savedDraftAttachments = resolveDraftAttachments(parser),
            scheduledAtMillis = if (includeScheduled) {
                // A draft without the scheduled-date header falls back to the time remembered in
                // scheduledDraftAtMillis.
                header?.extraHeaderValueForName(SCHEDULED_DATE_HEADER)
                    ?.let(::parseScheduledDate)
                    ?: scheduledDraftAtMillis
            } else {
                null
            },
            senderName = senderName
        )
    }

    private fun emailDomain(email: String?): String? {
        val value = email.orEmpty().trim()
        val domain = value.substringAfterLast('@', "").trim()
        return domain.takeIf { it.isNotEmpty() }?.lowercase()
    }

    private fun failDraftSaveForStaleSession(saveFailedNotified: Boolean) {
        // If the failure was already reported, nothing is touched, so the earlier failed state is
        // not replaced.
        if (saveFailedNotified) return
        isPreparingAttachments = false
        mutableUiState.value = mutableUiState.value.copy(
            isPreparingAttachments = false
        )
        mutableDraftSaveState.value = MailDraftSaveState.Failed(LanguageManager.text("network_error"))
    }

    private suspend fun fetchEditableMessage(folderPath: String, uid: Long): MessageParser {
        // If no fetch operation can be created, this throws with the localized "message
        // unavailable" text.
        val workingOperation = checkNotNull(
            sessionSnapshot.imapSession.fetchParsedMessageByUIDOperation(folderPath, uid)
        ) {
            LanguageManager.text("mail.compose.draft.message_unavailable")
        }
        return awaitMailCoreOperation(
            "editable draft fetch",
            workingOperation::start,
            workingOperation::cancel,
            { error -> MailAuthorizationErrors.report(error, sessionSnapshot) },
            {
                // A finished fetch with no parser is reported as the same error.
                workingOperation.parser()
                    ?: error(LanguageManager.text("mail.compose.draft.message_unavailable"))
            }
        )
    }

    private companion object {
        const val BYTES_PER_MIB = 1048576L
        const val CODE_LEGACY_SESSION_TENANT_EMAIL_UNAVAILABLE = -4101
        /**
         * 5242880 = 5 × 1048576, which is 5 MiB.
         */
        const val DEFAULT_LARGE_ATTACHMENT_THRESHOLD_BYTES = 5242880L
        const val DEFAULT_ORDINARY_ATTACHMENT_SIZE_MB = 20
        const val MAX_RECIPIENT_COUNT = 1000
        const val ORIGINAL_ATTACHMENT_FETCH_TIMEOUT_MILLIS = 30000L
        const val SCHEDULED_DATE_HEADER = "X-WMail-Scheduled-Date"
        const val TAG = "MailSendStatus"
    }
}
