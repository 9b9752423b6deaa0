package com.android.steadywork.email.original.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.domain.compose.EmailAddress
import com.android.steadywork.email.domain.compose.EmailRecipientRules
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.business.BusinessComponent
import com.android.steadywork.email.original.data.business.accountsettings.TenantMailConfigModel
import com.android.steadywork.email.original.data.business.accountsettings.UserDefaultSignatureModel
import com.android.steadywork.email.original.data.business.accountsettings.UserDefaultSignatureType
import com.android.steadywork.email.original.data.business.mailgate.WMailSmtpSendAttachment
import com.android.steadywork.email.original.data.business.mailgate.WMailSmtpSendFileReference
import com.android.steadywork.email.original.data.business.mailgate.WMailSmtpSendRequest
import com.android.steadywork.email.original.data.business.scheduledmail.ScheduledMailAttachment
import com.android.steadywork.email.original.data.business.scheduledmail.ScheduledMailFileReference
import com.android.steadywork.email.original.data.business.scheduledmail.ScheduledMailRequest
import com.android.steadywork.email.original.data.file.FileComponent
import com.android.steadywork.email.original.data.file.RemoteFileUploader
import com.android.steadywork.email.original.data.local.MailCacheStore
import com.android.steadywork.email.original.data.mailcore.FailedMailManager
import com.android.steadywork.email.original.data.mailcore.MailAttachmentExpiry
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailBodyRenderer
import com.android.steadywork.email.original.data.mailcore.MailDisplayTextResolver
import com.android.steadywork.email.original.data.mailcore.MailDraftManager
import com.android.steadywork.email.original.data.mailcore.MailMessageHeaderFactory
import com.android.steadywork.email.original.data.mailcore.MailSendFailureHeader
import com.android.steadywork.email.original.data.mailcore.MailSendStatusManager
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.libmailcore.Address
import com.libmailcore.Attachment
import com.libmailcore.IMAPMessage
import com.libmailcore.MessageHeader
import com.libmailcore.MessageParser
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * publish takes most of its arguments from the fields below by default, so a field must be set
 * before the publish call that should show it. Several fields are also read and written inside
 * coroutines running on the IO and Default dispatchers.
 */
class MailSendViewModel : BaseViewModel() {
    /**
     * Makes initializeCompose run only once: every later call returns at its first check.
     */
    private var composeInitialized = false
    /**
     * Tenant mail configuration. It stays null until refreshComposeMailConfig loads a cached or
     * fresh copy, and until then publish and validateAttachmentLimits fall back to their built-in
     * limits.
     */
    internal var composeMailConfig: TenantMailConfigModel? = null
    /**
     * Non-null while a config refresh runs. refreshComposeMailConfig returns early while it is
     * set, applyComposeMailConfigResult clears it, and publishDraftForEditing joins it to wait for
     * the refresh.
     */
    private var composeMailConfigRefreshJob: Job? = null
    /**
     * The running draft load. It is cancelled when a new load starts and in onCleared, so only the
     * latest load can publish an edit snapshot.
     */
    private var editLoadJob: Job? = null
    /**
     * True from the start of a config refresh until its result is applied. preuploadAttachments
     * waits on it for corporate mailboxes before reading composeMailConfig.
     */
    internal var isCheckingMailConfig = false
    /**
     * When true, saveDraft returns at once and send(input) ignores the click.
     */
    private var isCheckingSend = false
    /**
     * Set once by initializeCompose. It selects the mail-gate send path and the config refresh,
     * and lets preuploadAttachments treat big new files as large attachments.
     */
    private var isCorporateMailbox = false
    /**
     * Busy flag for attachment resolution, uploads and draft saves. sendScheduled,
     * sendWithMailConfig, send(input) and saveDraft refuse or queue work while it is true, and
     * publish copies it into MailSendUiState.
     */
    internal var isPreparingAttachments = false
    /**
     * Set to true only after a request has been accepted for sending, and cleared in onSmtpResult.
     * While it is true, further sends are rejected and manual draft saves fail.
     */
    internal var isSending = false
    /**
     * True only when a server message is opened as a template, with no local draft. Its uid is
     * then never treated as the saved draft, its header is not reused, and it is not deleted after
     * sending.
     */
    internal var isSentTemplate = false
    /**
     * Hash of the input and reply context that was saved last. Autosave skips when the new key is
     * equal. null means nothing has been saved since the draft was loaded, which the
     * unchanged-draft shortcut in saveDraft requires.
     */
    internal var lastAutoSavedInputKey: Int? = null
    /**
     * Raw MIME bytes of the loaded draft. sendWithMailConfig resends them unchanged when the
     * composer still matches the draft, and onSmtpResult clears them after a successful send.
     */
    internal var originalDraftData: ByteArray? = null
    /**
     * Header of the loaded draft. saveDraft edits it in place instead of building a new header,
     * and refuses to save an edited server draft while it is still null.
     */
    internal var originalDraftHeader: MessageHeader? = null
    /**
     * The edit snapshot as first loaded, with all attachments, including large ones hidden as
     * expired. matchesUnchangedDraft compares the current input against it.
     */
    internal var originalDraftInput: MailSendEditInput? = null
    /**
     * A manual save waiting for attachment preparation to finish. saveDraft sets it and clears it
     * when the queued save starts.
     */
    private var pendingManualDraftJob: Job? = null
    /**
     * Location of the saved draft. It is used when replacing or deleting the draft after a send
     * and when reporting a Saved state.
     */
    internal var savedDraftFolderPath: String? = null
    internal var savedDraftUid: Long? = null
    internal var savedLocalDraftId: String? = null
    /**
     * Fallback scheduled time for draftEditInput when a loaded header has no scheduled-date value
     * or one that does not parse.
     */
    internal var scheduledDraftAtMillis: Long? = null
    /**
     * When non-null, send routes to sendScheduled even without a scheduled time, and
     * sendWithMailConfig rejects the send.
     */
    internal var scheduledTaskNo: String? = null

    /**
     * publish replaces the whole state. Only failDraftSaveForStaleSession and
     * consumeExpiredDraftAttachmentsNotice change it by copying the current value.
     */
    internal val mutableUiState = MutableStateFlow(MailSendUiState())
    /**
     * null means no save result is waiting. DraftSaved and DraftSaveFailed events arrive here
     * instead of on events, and consumeDraftSaveResult resets it to null.
     */
    private val mutableDraftSaveState = MutableStateFlow<MailDraftSaveState?>(null)
    val draftSaveState: StateFlow<MailDraftSaveState?> = mutableDraftSaveState.asStateFlow()
    /**
     * With no replay, an event emitted while nothing collects is lost. With one buffer slot,
     * tryEmit returns false and drops a second event emitted before a slow collector takes the
     * first.
     */
    private val mutableEvents = MutableSharedFlow<MailSendEvent>(extraBufferCapacity = 1)
    internal val sessionManager: MailSessionManager = MailSessionManager.instance
    /**
     * Captured once at construction. Every isCurrent check compares against it, so after an
     * account switch this view model stops publishing and skips its cache writes.
     */
    internal val sessionSnapshot: MailSessionSnapshot = sessionManager.snapshot()
    private val hostCacheNamespace: String = MyApplication.ownerNamespace
    internal val accountStoreNamespace: String = MyApplication.accountStoreNamespace

    // Cache entries are keyed by the host namespace plus the normalized account address.
    internal val cacheAccountKey: String =
        "$hostCacheNamespace:${sessionSnapshot.accountEmail.trim().lowercase()}"
    /**
     * Application-wide store, obtained on first use, so a view model that never touches the cache
     * never creates it.
     */
    internal val cacheStore: MailCacheStore by lazy {
        MailCacheStore.getInstance(MyApplication.instance)
    }
    internal val remoteFileUploader = RemoteFileUploader()
    /**
     * Shares the uploader with removePreuploadedAttachment, which deletes remote files through the
     * same instance.
     */
    internal val attachmentCoordinator = MailSendAttachmentCoordinator(remoteFileUploader)
    internal val contentBuilder = MailSendContentBuilder()
    /**
     * Remote copies of attachments uploaded before sending, keyed by sourceKey. A re-upload of the
     * same key replaces the old entry.
     */
    private var preuploadedAttachments = emptyList<MailSendRemoteAttachment>()
    /**
     * Upload progress per sourceKey. The map is replaced rather than mutated, so each publish
     * hands the UI a new map instance.
     */
    private var attachmentUploadStates = emptyMap<String, MailAttachmentUploadUiState>()
    /**
     * sourceKeys the user removed. preuploadAttachments takes a key out again when the same
     * attachment is added back.
     */
    private val removedAttachmentSourceKeys = mutableSetOf<String>()
    /**
     * Valid recipients of the loaded draft, without duplicates. They serve as the envelope when
     * the unchanged MIME is resent, and an empty list turns that shortcut off.
     */
    private var originalDraftRecipients: List<Address> = emptyList()
    /**
     * Account the draft is saved under. saveDraft only takes the unchanged-draft shortcut when the
     * sender still matches it.
     */
    internal var savedDraftAccountEmail: String = sessionSnapshot.accountEmail
    val uiState: StateFlow<MailSendUiState> = mutableUiState.asStateFlow()
    val events: SharedFlow<MailSendEvent> = mutableEvents.asSharedFlow()

    /**
     * Always gives the header a new random Message-ID, even with receipts off, so each
     * separate-send copy and each saved draft gets its own id. Both receipt headers are set or
     * removed together, so saving with receipts off clears values left by an earlier save.
     * saveDraft always passes enabled = false.
     */
    internal fun applyReadReceiptHeaders(
        header: MessageHeader,
        enabled: Boolean,
        recipientAddress: String?,
    ) {
        header.setMessageID("<${UUID.randomUUID()}@androidexample>")
        if (enabled && !recipientAddress.isNullOrBlank()) {
            header.setExtraHeader("Disposition-Notification-To", recipientAddress)
            header.setExtraHeader("Return-Receipt-To", recipientAddress)
        } else {
            header.removeExtraHeader("Disposition-Notification-To")
            header.removeExtraHeader("Return-Receipt-To")
        }
    }

    /**
     * Only REPLY and REPLY_ALL get thread headers. A null context or a forward leaves the header
     * unchanged.
     */
    internal fun applyReplyThreadHeaders(
        header: MessageHeader,
        context: MailReplyForwardContext?,
    ) {
        if (context == null) return
        if (context.mode != MailReplyForwardMode.REPLY &&
            context.mode != MailReplyForwardMode.REPLY_ALL
        ) {
            return
        }
        // The source's References come first and its Message-ID last, with blanks dropped and the
        // first copy kept. Example: references [a, b] and id c give [a, b, c]. References [a, b]
        // and id b stay [a, b].
        val references = context.sourceReferences
            .plus(context.sourceMessageId)
            .filter { it.isNotBlank() }
            .distinct()
        // In-Reply-To is written only for a non-blank source id. References may still be written
        // from the source's own list.
        if (context.sourceMessageId.isNotBlank()) {
            header.setInReplyTo(listOf(context.sourceMessageId))
        }
        if (references.isNotEmpty()) {
            header.setReferences(references)
        }
    }

    /**
     * Returns the text after the last dot. Because dotIndex must be above 0, "report.tar.gz" gives
     * "gz", while ".env", "README" and "a." give "", "", "".
     */
    private fun String.attachmentFileType(): String {
        val dotIndex = lastIndexOf('.')
        return if (dotIndex > 0) substring(dotIndex + 1) else ""
    }

    /**
     * Folds every saved field into one hash. The sender name is trimmed but recipients are not.
     * Each attachment adds its content fingerprint, so replacing a file with a same-named one
     * changes the key. Two inputs with colliding hashes would make autosave skip the second.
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

    /**
     * Writes a just-saved draft's MIME into the editable cache and refreshes its detail entry, so
     * list and detail views show the new content without a refetch. It does nothing without a uid
     * or a non-blank folder.
     */
    internal suspend fun cacheSavedDraft(
        uid: Long?,
        folderPath: String?,
        messageData: ByteArray,
        targetAccountKey: String = cacheAccountKey
    ) {
        if (uid == null || folderPath.isNullOrBlank()) return
        // The UID validity is looked up only for this view model's own account. Drafts saved to
        // another account are stored with 0L.
        val uidValidity = if (targetAccountKey == cacheAccountKey) {
            sessionManager.folderUidValidity(sessionSnapshot, folderPath)
        } else {
            0L
        }
        withContext(Dispatchers.IO) {
            try {
                // The session is checked again after switching to IO, so an account switched
                // meanwhile gets no entries under the old key.
                if (!sessionManager.isCurrent(sessionSnapshot)) return@withContext
                cacheStore.saveEditableMime(
                    accountKey = targetAccountKey,
                    folderPath = folderPath,
                    uid = uid,
                    uidValidity = uidValidity,
                    mime = messageData
                )
                // A null parser throws IllegalStateException here, which the catch below logs. The
                // editable MIME saved just above stays in the cache.
                val parser = checkNotNull(MessageParser.messageParserWithData(messageData))
                // No server message was fetched, so a message object is built from the parsed
                // header and the uid the save returned.
                val message = IMAPMessage().apply {
                    setUid(uid)
                    setHeader(parser.header())
                    // Seen | Draft
                    setFlags(17)
                }
                val renderer = MailBodyRenderer
                // The detail HTML is rendered first, and replaceInlineResources then runs on it
                // before it is stored.
                val detailHtml = renderer.renderDetailHtmlBody(parser).orEmpty()
                cacheStore.updateFullContent(
                    accountKey = targetAccountKey,
                    folderPath = folderPath,
                    message = message,
                    htmlBody = renderer.replaceInlineResources(parser, detailHtml).orEmpty(),
                    plainTextBody = renderer.renderPlainTextBody(parser),
                    preview = renderer.renderPreviewText(parser),
                    attachments = renderer.resolveAttachmentMetadata(parser),
                    contentSizeBytes = messageData.size.toLong()
                )
            } catch (cancelled: CancellationException) {
                // Rethrown so the generic catch below cannot swallow coroutine cancellation.
                throw cancelled
            } catch (exception: Exception) {
                MailDebugLogger.w(TAG, "草稿已保存，详情缓存更新失败: ${exception.message}")
            }
        }
    }

    /**
     * Turns a parsed message into the composer's edit snapshot. Recipients are written back as
     * RFC822 strings so they parse again through parseRecipients. Remote-attachment markup is
     * stripped from the HTML because those attachments come back as entries from
     * resolveDraftAttachments. Local drafts pass includeScheduled = false and always get a null
     * scheduled time.
     */
    private fun draftEditInput(
        parser: MessageParser,
        header: MessageHeader?,
        includeScheduled: Boolean = true
    ): MailSendEditInput {
        // A missing subject is loaded as an empty string.
        val subject = header?.subject().orEmpty()
        val renderer = MailBodyRenderer
        val body = renderer.renderPlainTextBody(parser)
        val htmlBody = renderer.replaceInlineResources(
            parser,
            renderer.removeRemoteAttachmentHtml(renderer.renderHtmlBody(parser))
        )
        // Without a header or From address, both sender address and name load as empty strings.
        val senderAddress = header?.from()?.mailbox().orEmpty()
        val senderName = header?.from()?.displayName().orEmpty()
        return MailSendEditInput(
            to = Address.RFC822StringForAddresses(header?.to().orEmpty()),
            cc = Address.RFC822StringForAddresses(header?.cc().orEmpty()),
            bcc = Address.RFC822StringForAddresses(header?.bcc().orEmpty()),
            subject = subject,
            body = body,
            htmlBody = htmlBody,
            senderAddress = senderAddress,
            attachments = resolveDraftAttachments(parser),
            scheduledAtMillis = if (includeScheduled) {
                // A header value that is missing or does not parse falls back to
                // scheduledDraftAtMillis, which may also be null.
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

    /**
     * For autosave this does nothing. For a manual save it clears the preparing flag and reports
     * failure by writing the state flows directly, because publish drops all output once the
     * session is stale.
     */
    internal fun failDraftSaveForStaleSession(saveFailedNotified: Boolean) {
        if (saveFailedNotified) return
        isPreparingAttachments = false
        mutableUiState.value = mutableUiState.value.copy(
            isPreparingAttachments = false
        )
        mutableDraftSaveState.value = MailDraftSaveState.Failed(LanguageManager.text("network_error"))
    }

    /**
     * checkNotNull throws with the localized message when the fetch operation cannot be created.
     * awaitMailCoreOperation ties the coroutine to start and cancel, and authorization errors are
     * reported against this session.
     */
    private suspend fun fetchEditableMessage(folderPath: String, uid: Long): MessageParser {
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
                // A finished operation without a parser fails with the same message.
                // loadDraftForEditing turns that into a load_failed error event.
                workingOperation.parser()
                    ?: error(LanguageManager.text("mail.compose.draft.message_unavailable"))
            }
        )
    }

    /**
     * TAG and STATUS_TAG hold the same log tag, as do CATEGORY and SEND_TAG.
     */
    private companion object {
        const val BYTES_PER_MIB = 1048576L
        const val CODE_LEGACY_SESSION_TENANT_EMAIL_UNAVAILABLE = -4101
        const val DEFAULT_LARGE_ATTACHMENT_THRESHOLD_BYTES = 5242880L
        const val DEFAULT_ORDINARY_ATTACHMENT_SIZE_MB = 20
        const val MAX_RECIPIENT_COUNT = 1000
        const val ORIGINAL_ATTACHMENT_FETCH_TIMEOUT_MILLIS = 30000L
        /**
         * Read by draftEditInput when loading. saveDraft writes the same literal when saving, with
         * values in scheduledDateFormat's pattern.
         */
        const val SCHEDULED_DATE_HEADER = "X-WMail-Scheduled-Date"
        const val TAG = "MailSendStatus"
        const val CATEGORY = "MailSendClick"
        const val SEND_TAG = "MailSendClick"
        const val STATUS_TAG = "MailSendStatus"
    }

    /**
     * Reads the original MIME part through MailCore's IMAP fetch operation. The operation is created on
     * the main dispatcher and the whole fetch gives up after 30 seconds.
     *
     * @param source 原邮件、folder 和 MIME part identifier。
     */
    private suspend fun fetchOriginalAttachment(source: MailOriginalAttachmentSource): ByteArray? = withTimeoutOrNull(30_000L) {
        // The whole function returns null when the operation cannot be created or the timeout
        // passes. resolveOriginalAttachmentSources turns a null result into an IOException.
        val operation = withContext(Dispatchers.Main.immediate) {
            sessionSnapshot.imapSession.fetchMessageAttachmentByUIDOperation(
                source.folderPath, source.messageUid, source.metadata.partId, source.metadata.encoding
            )
        } ?: return@withTimeoutOrNull null
        // Start and cancel are handed over so the await can stop the operation; failures are
        // reported against this view model's session.
        awaitMailCoreOperation(
            "original attachment fetch",
            operation::start,
            operation::cancel,
            { error -> MailAuthorizationErrors.report(error, sessionSnapshot) }
        ) { operation.data() }
    }


    /**
     * The result is wall time in the fixed zone, with no offset in the string. parseScheduledDate
     * parses with the same zone, so a value round-trips whatever the device's zone is.
     */
    fun formatScheduledDate(millis: Long): String {
        return scheduledDateFormat().format(Date(millis))
    }


    /** Returns whether any recipient's domain differs from the sender's domain. */
    private fun hasExternalRecipient(
        sender: String,
        recipients: List<Address>
    ): Boolean {
        val senderDomain = emailDomain(sender) ?: return false
        return recipients.isNotEmpty() && recipients.any { recipient ->
            emailDomain(recipient.mailbox()) != senderDomain
        }
    }


    /** Treats an untouched composer as "nothing to save". */
    private fun MailSendInput.isEmptyForAutoSave(): Boolean = to.isBlank() &&
        cc.isBlank() &&
        bcc.isBlank() &&
        subject.isBlank() &&
        body.isBlank() &&
        htmlBody.isNullOrBlank() &&
        signatureHtml.isNullOrBlank() &&
        attachments.isEmpty() &&
        inlineAttachments.isEmpty() &&
        scheduledAtMillis == null


    /** Denies the send when external sending is blocked (by flag or tenant config) and a recipient is external. */
    private fun isExternalSendDenied(
        sender: String,
        recipients: List<Address>,
        config: TenantMailConfigModel?,
        externalSendBlocked: Boolean
    ): Boolean = (externalSendBlocked || config?.allowExternalSend == false) &&
        hasExternalRecipient(sender, recipients)


    /** Rejects blank values and the literal "null" placeholder. */
    private fun isValidMailbox(value: String?): Boolean = !value.isNullOrBlank() && !value.equals("null", ignoreCase = true)


    /**
     * Loads the default signature for the given scene, failing when no tenant session is available.
     *
     * @param type Default-signature caller scene.
     */
    suspend fun loadCurrentDefaultSignature(type: UserDefaultSignatureType): ApiResult<UserDefaultSignatureModel?> {
        // The session is checked before the repository call, so the caller gets a Failure result
        // instead of a request made without a tenant session.
        if (BusinessComponent.sessionStore.currentSession() == null) {
            return ApiResult.Failure(-4101, "WMail tenant session is unavailable")
        }
        return BusinessComponent.accountSettingsRepository.getUserDefaultSignature(type)
    }

    /**
     * Clears the previous draft snapshot before anything else, so a cancelled or failed load
     * cannot leave stale data behind. A local draft is parsed from its stored MIME. A server
     * message is read from the editable cache when its UID validity still matches, and otherwise
     * fetched over IMAP and cached. Each suspension is followed by a session check.
     */
    private fun loadDraftForEditing(messageUid: Long, localDraftId: String?) {
        editLoadJob?.cancel()
        originalDraftData = null
        originalDraftHeader = null
        originalDraftInput = null
        originalDraftRecipients = emptyList()
        // For a template, savedDraftUid stays null, so a save creates a new draft instead of
        // replacing the sent message.
        if (!isSentTemplate) {
            savedDraftUid = messageUid
        }
        lastAutoSavedInputKey = null

        if (localDraftId != null) {
            // A locally stored draft is parsed from its saved MIME data.
            val failedMail = FailedMailManager.findLocalDraft(localDraftId)
            val parser = if (failedMail != null) {
                // Unparsable stored MIME becomes null and falls through to the message_unavailable
                // error below.
                runCatching { MessageParser.messageParserWithData(failedMail.mime) }.getOrNull()
            } else {
                null
            }
            val header = parser?.header()
            if (failedMail != null && parser != null && header != null) {
                editLoadJob = viewModelScope.launch {
                    // includeScheduled is false here, so a local draft never brings back a
                    // scheduled time.
                    publishDraftForEditing(draftEditInput(parser, header, false), header, failedMail.mime)
                }
                return
            }
            publish(
                isSending,
                event = MailSendEvent.Error(LanguageManager.text("mail.compose.draft.message_unavailable"))
            )
            return
        }

        // The selected mail is only reused when it belongs to this session and message.
        val source = sessionManager.selectedMailFlow.value?.takeIf {
            // The selected mail is reused only when it comes from this session generation and has
            // this uid. Otherwise the folder falls back to the sent folder for templates or the
            // drafts folder.
            it.sessionGeneration == sessionSnapshot.generation && it.message.uid() == messageUid
        }
        // A fresh snapshot is taken only to read the folder paths. Session checks still compare
        // against sessionSnapshot.
        val snapshot = sessionManager.snapshot()
        val folderPath = source?.folderPath
            ?: if (isSentTemplate) snapshot.sentFolderPath else snapshot.draftsFolderPath

        if (!folderPath.isNullOrBlank()) {
            editLoadJob = viewModelScope.launch {
                if (!sessionManager.isCurrent(sessionSnapshot)) return@launch
                // The UID validity read here goes into the cache lookup and is compared again
                // below. If the two reads differ, the cached MIME is ignored.
                val uidValidity = sessionManager.folderUidValidity(sessionSnapshot, folderPath)
                val sourceHeader = source?.message?.header()
                // The cache lookup takes the account key, folder, uid, UID validity and the
                // selected message's Message-ID. It runs on IO.
                val cachedMime = withContext(Dispatchers.IO) {
                    cacheStore.findEditableMime(cacheAccountKey, folderPath, messageUid, uidValidity, sourceHeader?.messageID())
                }
                if (!sessionManager.isCurrent(sessionSnapshot)) return@launch

                // Cached data is only trusted while the folder's UID validity is unchanged.
                if (cachedMime != null &&
                    uidValidity == sessionManager.folderUidValidity(sessionSnapshot, folderPath)
                ) {
                    // Cached bytes that fail to parse, or parse without a header, are discarded
                    // and the message is fetched from the server.
                    val cached = runCatching {
                        val cachedParser = MessageParser.messageParserWithData(cachedMime)
                        val cachedHeader = cachedParser?.header()
                        if (cachedParser != null && cachedHeader != null) {
                            draftEditInput(cachedParser, cachedHeader) to cachedHeader
                        } else {
                            null
                        }
                    }.getOrNull()
                    if (cached != null) {
                        publishDraftForEditing(cached.first, cached.second, cachedMime)
                        return@launch
                    }
                }

                try {
                    val parser = fetchEditableMessage(folderPath, messageUid)
                    if (!sessionManager.isCurrent(sessionSnapshot)) return@launch
                    // The fetched header is used when present, otherwise the selected mail's
                    // header.
                    val header = parser?.header() ?: sourceHeader
                    if (parser == null && header == null) {
                        publish(
                            isSending,
                            event = MailSendEvent.Error(LanguageManager.text("mail.compose.draft.message_unavailable"))
                        )
                        return@launch
                    }
                    // When the parser's data cannot be read, nothing is cached and
                    // originalDraftData stays null, which turns off the unchanged-MIME resend for
                    // this draft.
                    val data = runCatching { parser?.data() }.getOrNull()
                    if (data != null) {
                        withContext(Dispatchers.IO) {
                            cacheStore.saveEditableMime(cacheAccountKey, folderPath, messageUid, uidValidity, data)
                        }
                    }
                    publishDraftForEditing(draftEditInput(parser, header), header, data)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // After an account switch the failure is dropped silently, since publish would
                    // discard it anyway.
                    if (!sessionManager.isCurrent(sessionSnapshot)) return@launch
                    val reason = e.message?.takeIf { it.isNotBlank() }
                        ?: LanguageManager.text("mail.compose.draft.message_unavailable")
                    // The exception message, or the unavailable text when it is blank, replaces
                    // the {error} placeholder.
                    publish(
                        isSending,
                        event = MailSendEvent.Error(
                            LanguageManager.text("mail.compose.draft.load_failed").replace("{error}", reason)
                        )
                    )
                }
            }
            return
        }

        // Reached only for a server message when neither the selected mail nor the snapshot gives
        // a folder path.
        publish(
            isSending,
            event = MailSendEvent.Error(LanguageManager.text("mail.compose.draft.folder_unavailable"))
        )
    }


    private fun logSendMailInfo(
        input: MailSendInput,
        recipients: List<Address>,
        attachments: List<MailSendRemoteAttachment>,
        tag: String
    ) {
    }


    private fun logSendState(tag: String, stateType: Int = 4) {
    }


    private fun mailboxAddress(value: String): String {
        return runCatching { Address.addressWithRFC822String(value).mailbox().orEmpty() }
            .getOrDefault(value)
            .trim()
    }


    /**
     * Attachments without a sourceKey cannot be tracked and are skipped. A single publish follows
     * after all states are updated.
     */
    private fun markAttachmentsUploadFailed(attachments: List<MailSendAttachment>) {
        for (attachment in attachments) {
            val sourceKey = attachment.sourceKey
            if (sourceKey != null) {
                attachmentUploadStates =
                    attachmentUploadStates + (sourceKey to MailAttachmentUploadUiState(isFailed = true))
            }
        }
        publish(isSending)
    }



    /** 发送输入与编辑态快照一致、且没有需要重写草稿的内容时返回 true。 */
    private fun matchesUnchangedDraft(input: MailSendInput, editInput: MailSendEditInput): Boolean =
        input.senderAddress.trim().equals(editInput.senderAddress.trim(), ignoreCase = true) &&
            input.senderName.trim() == editInput.senderName.trim() &&
            input.to.trim() == editInput.to.trim() &&
            input.cc.trim() == editInput.cc.trim() &&
            input.bcc.trim() == editInput.bcc.trim() &&
            input.subject == editInput.subject &&
            input.body == editInput.body &&
            input.scheduledAtMillis == editInput.scheduledAtMillis &&
            input.htmlBody.isNullOrBlank() &&
            input.signatureHtml.isNullOrBlank() &&
            input.attachments.map { it.contentFingerprint() } == editInput.attachments.map { it.contentFingerprint() } &&
            input.inlineAttachments.isEmpty() &&
            !input.readReceipt &&
            !input.separateSend &&
            !originalDraftNeedsCreateDateBackfill()


    /** 合并多组收件人，按 mailbox（忽略大小写）去重，保留首次出现的地址。 */
    private fun mergeUniqueRecipients(vararg values: List<Address>): List<Address> {
        val seen = mutableSetOf<String>()
        return values.flatMap { it }.filter { recipient ->
            val email = recipient.mailbox().orEmpty().lowercase()
            if (seen.add(email)) {
                true
            } else {
                false
            }
        }
    }


    /** 移除来源已在预上传列表中的本地附件（并删除其本地文件），同时清空预上传列表。 */
    private fun MailSendInput.missingPreuploadedAttachments(): MailSendInput {
        // Every call deletes the local files of attachments whose sourceKey is already
        // pre-uploaded. Callers that only use the result for validation still remove those files.
        val keptSourceKeys = preuploadedAttachments.mapNotNull { it.sourceKey }.toSet()
        (attachments + inlineAttachments).filter { it.sourceKey != null && it.sourceKey in keptSourceKeys }
            .forEach { it.localFile?.delete() }
        val localAttachments = attachments.filter { it.sourceKey == null || it.sourceKey !in keptSourceKeys }
        val inline = inlineAttachments.filter { it.sourceKey == null || it.sourceKey !in keptSourceKeys }
        // The copy has an empty pre-upload list, so callers pass input.preuploadedAttachments to
        // validateAttachmentLimits separately.
        return copy(attachments = localAttachments, inlineAttachments = inline, preuploadedAttachments = emptyList())
    }


    /** 原草稿有日期且其远程附件元数据里存在缺 createDate 的条目时返回 true。 */
    private fun originalDraftNeedsCreateDateBackfill(): Boolean {
        // Without a loaded header, or with neither a date nor a received date, no backfill is
        // needed and the draft can still count as unchanged.
        val header = originalDraftHeader ?: return false
        val hasDraftDate = header.date() != null || header.receivedDate() != null
        if (!hasDraftDate) return false
        val metadata = MailBodyRenderer.extractRemoteAttachmentMetadata(header)
        // Example: two remote entries, one with a blank createDate, give true, so
        // matchesUnchangedDraft fails and the draft is rebuilt instead of reused.
        return metadata.isNotEmpty() && metadata.any { it.createDate.isNullOrBlank() }
    }


    /** 草稿回显解析用的收件人切分：逗号/分号/换行均可。 */
    private fun parseDraftRecipients(value: String): List<Address> =
        value.split(',', ';', '\n')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .mapNotNull { item -> parseRecipientAddress(item) ?: runCatching { Address.addressWithMailbox(item) }.getOrNull() }


    private fun parseRecipientAddress(item: String): Address? {
        // 合法邮箱直接按 mailbox 构造，否则按 RFC822 字符串解析并校验其 mailbox。
        if (EmailRecipientRules.isValid(EmailAddress(null, item))) {
            return runCatching { Address.addressWithMailbox(item) }.getOrNull()
        }
        val parsed = runCatching { Address.addressWithRFC822String(item) }.getOrNull()
        return parsed?.mailbox()?.takeIf { EmailRecipientRules.isValid(EmailAddress(null, it)) }?.let { parsed }
    }


    /** 把逗号/分号/换行分隔的收件人字符串解析为 Address 列表，过滤非法邮箱。 */
    private fun parseRecipients(value: String): List<Address> = value
        .split(',', ';', '\n')
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .mapNotNull { parseRecipientAddress(it) }
        .filter { isValidMailbox(it.mailbox()) }


    /** 定时发送时间解析，按 scheduledDateFormat() 的格式解析，失败返回 null。 */
    private fun parseScheduledDate(value: String): Long? = runCatching {
        // The value is trimmed first. Any exception, including one from an unparsable value,
        // becomes null.
        scheduledDateFormat().parse(value.trim())?.time
    }.getOrNull()


    /**
     * 把非内联、非大附件的远程附件下载为本地附件并替换进输入；
     * 返回更新后的输入，以及仍按远程引用处理的附件（内联或大附件）。
     */
    internal suspend fun prepareOrdinaryRemoteAttachments(
        input: MailSendInput,
    ): Pair<MailSendInput, List<MailSendRemoteAttachment>> {
        // Original-message attachments are turned into local bytes or files first. The rest of the
        // function works on the resolved copy.
        val resolved = resolveOriginalAttachmentSources(input)
        // Pre-uploaded entries and remote entries reused by attachments are merged, and duplicates
        // with the same (fileId, fileName) pair are collapsed.
        val candidates = (resolved.preuploadedAttachments + resolved.attachments.mapNotNull { it.reusedRemoteAttachment })
            .distinctBy { it.fileId to it.fileName }
        // Inline and large remote attachments stay remote. Every other remote attachment is
        // downloaded and sent as local content.
        val ordinary = candidates.filter { it.inlineToken == null && !it.isLargeAttachment }
        // 已有同来源本地内容的附件无需再下载
        val toDownload = ordinary.filterNot { remote ->
            remote.sourceKey != null && resolved.attachments.any { local ->
                local.sourceKey == remote.sourceKey &&
                    local.reusedRemoteAttachment == null &&
                    (local.localFile != null || local.data != null)
            }
        }
        // Downloads run one after another on the calling dispatcher. `use` closes each response,
        // and a non-2xx status or missing body throws IOException to the caller.
        val downloaded = toDownload.map { remote ->
            FileComponent.executeDownload(remote.downloadUrl).use { response ->
                if (!response.isSuccessful) {
                    throw IOException("Attachment download failed: ${response.code}")
                }
                val bytes = response.body?.bytes() ?: throw IOException("Attachment body is empty")
                // A downloaded copy has no sourceKey or remote reference, so later steps treat it
                // as an ordinary local attachment.
                MailSendAttachment(remote.fileName, remote.mimeType, bytes, createDate = remote.createDate)
            }
        }
        val downloadedFileIds = toDownload.map { it.fileId }.toSet()
        val downloadedSourceKeys = toDownload.mapNotNull { it.sourceKey }.toSet()
        // Attachments whose remote reference or sourceKey was just downloaded are dropped, so the
        // downloaded copy replaces them. Attachments without a sourceKey and without a downloaded
        // reference are kept.
        val keptAttachments = resolved.attachments.filter { attachment ->
            if (attachment.reusedRemoteAttachment?.fileId in downloadedFileIds) return@filter false
            val sourceKey = attachment.sourceKey
            sourceKey == null || sourceKey !in downloadedSourceKeys
        }
        // The pre-upload list in the result still holds the downloaded ordinary entries. Callers
        // strip matching local copies with missingPreuploadedAttachments.
        val prepared = resolved.copy(attachments = keptAttachments + downloaded)
        // The remaining entries are the inline and large references, which the send paths pass on
        // as links or remote parts.
        val remaining = candidates.filter { it !in ordinary }
        return prepared to remaining
    }



    /**
     * Sets the preparing flag, shows it, then resolves the original attachments on IO. The Result,
     * success or failure, is handled on the main thread so that state changes happen there.
     */
    private fun prepareOriginalAttachmentsForSend(
        input: MailSendInput,
        replyForwardContext: MailReplyForwardContext?,
        onDraftSent: (() -> Unit)?
    ) {
        isPreparingAttachments = true
        publish(
            isSending = false,
            isPreparingAttachments = true
        )
        // runCatching puts the IOException from resolveOriginalAttachmentSources into the Result
        // instead of letting it escape the coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            val requestResult = runCatching {
                resolveOriginalAttachmentSources(input)
            }
            withContext(Dispatchers.Main.immediate) {
                handleOriginalAttachmentsResult(requestResult, replyForwardContext, onDraftSent)
            }
        }
    }


    private fun updateUploadProgress(
        attachment: MailSendAttachment,
        progress: Int
    ) {
        val key = attachment.sourceKey
        if (key != null && key !in removedAttachmentSourceKeys) {
            attachmentUploadStates = attachmentUploadStates + (key to MailAttachmentUploadUiState(
                progress = progress,
                isUploading = progress < 100
            ))
            publish(isSending = this.isSending)
        }
    }


    /**
     * Rebuilds the whole UI state from its arguments. Each defaults to the current field or state
     * value, so callers pass only what changed. Once the captured session is no longer current,
     * nothing is published: no state, no event, no draft save result.
     */
    internal fun publish(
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
        if (!sessionManager.isCurrent(sessionSnapshot)) return
        event?.let {
            MailDebugLogger.i(
                CATEGORY,
                "发送事件已发布：${it::class.simpleName}"
            )
        }
        // A negative or missing count falls back to 20. Zero is kept, and validateAttachmentLimits
        // reads it as attachments being disabled.
        val remoteUploadLimit = composeMailConfig?.maxAttachmentCount?.takeIf { it >= 0 }
            ?: 20
        // A negative or missing value gives null, meaning no total-size limit. Example: 25 MB
        // becomes 25 × 1024 × 1024 = 26214400 bytes.
        val remoteSendSizeLimitBytes = composeMailConfig?.maxMessageSizeMb
            ?.takeIf { it >= 0 }
            ?.let { it * 1024L * 1024L }
        // A zero, negative or missing value falls back to 20971520 bytes, which is 20 × 1024 ×
        // 1024.
        val normalAttachmentSizeLimitBytes =
            composeMailConfig?.normalAttachmentSizeMb
                ?.takeIf { it > 0 }
                ?.let { it * 1024L * 1024L }
                ?: 20971520L
        // Falls back to 5242880 bytes, which is 5 × 1024 × 1024, the same default
        // preuploadAttachments uses.
        val largeAttachmentThresholdBytes =
            composeMailConfig?.largeAttachmentThresholdMb
                ?.takeIf { it > 0 }
                ?.let { it * 1024L * 1024L }
                ?: 5242880L
        // Stays null without a positive configured value, so no large-attachment size limit is
        // shown.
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
            maxAttachmentCount = remoteUploadLimit,
            maxMessageSizeBytes = remoteSendSizeLimitBytes,
            normalAttachmentSizeBytes = normalAttachmentSizeLimitBytes,
            largeAttachmentThresholdBytes = largeAttachmentThresholdBytes,
            largeAttachmentSizeBytes = largeAttachmentSizeLimitBytes,
            mailConfig = composeMailConfig
        )
        // Draft-save results go to draftSaveState. Every other event goes to events through
        // tryEmit.
        when (event) {
            is MailSendEvent.DraftSaved -> {
                // The folder falls back from the saved path to the selected message's folder, then
                // to the drafts folder.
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


    /**
     * Stores the edit snapshot and publishes it. When any attachment is large, it first waits for
     * a config refresh so the retention days are current, then hides large attachments that have
     * already expired. originalDraftInput keeps the full list, so after such hiding the input no
     * longer counts as unchanged.
     */
    private suspend fun publishDraftForEditing(
        input: MailSendEditInput,
        header: MessageHeader?,
        data: ByteArray?
    ) {
        val visibleAttachments =
            if (input.attachments.any { it.isLargeAttachment }) {
                // Starts a refresh unless one is running. The join below waits for whichever
                // refresh is active.
                refreshComposeMailConfig()
                composeMailConfigRefreshJob?.join()
                // Expiry is judged against the config as it stands after the refresh
                val retentionDays = composeMailConfig?.largeAttachmentRetentionDays
                // Expiry is measured from the header date, or the received date when there is
                // none.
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
                    // An attachment with no computable expiry is kept. Otherwise it is shown only
                    // while now is before its expiry time.
                    expiresAt == null || now < expiresAt
                }
            } else {
                input.attachments
            }
        // The refresh and join can suspend across an account switch, so the snapshot is stored
        // only if the session is still current.
        if (!sessionManager.isCurrent(sessionSnapshot)) return
        originalDraftInput = input
        originalDraftHeader = header
        originalDraftData = data
        val allRecipients = listOf(header?.to(), header?.cc(), header?.bcc()).flatMap { group ->
            group ?: emptyList()
        }.filter { recipient -> isValidMailbox(recipient.mailbox()) }
        // Recipients from To, Cc and Bcc are merged. The first copy of each mailbox is kept,
        // compared lowercased with Locale.ROOT, and these become the envelope for an unchanged
        // resend.
        originalDraftRecipients = allRecipients.distinctBy { recipient ->
            recipient.mailbox().orEmpty().lowercase(Locale.ROOT)
        }
        // The uid comes from the UI state set by initializeCompose and is used only for the log
        // line.
        val uid = mutableUiState.value.editMessageUid
        val dataSize = data?.size ?: 0
        val recipientCount = originalDraftRecipients.size
        MailDebugLogger.i(
            "MailSendStatus",
            "草稿原始 MIME 已加载: uid=$uid, dataBytes=$dataSize, recipients=$recipientCount"
        )
        // The expired-attachment notice is shown only when at least one attachment was hidden.
        // consumeExpiredDraftAttachmentsNotice turns it off.
        publish(
            isSending = this.isSending,
            editInput = input.copy(attachments = visibleAttachments),
            showExpiredDraftAttachmentsNotice = visibleAttachments.size < input.attachments.size
        )
    }

    /**
     * Runs one refresh at a time. A cached config is applied first on Main so limits show early,
     * then the fresh result is applied through applyComposeMailConfigResult. A thrown exception
     * becomes a Failure result, which keeps the cached config.
     */
    private fun refreshComposeMailConfig() {
        if (composeMailConfigRefreshJob != null) return
        isCheckingMailConfig = true
        // The positional true is isCheckingMailConfig, so the UI sees the check start before the
        // coroutine is launched.
        publish(isSending, true)
        composeMailConfigRefreshJob = viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                BusinessComponent.accountSettingsRepository.cachedMailConfig()
            }.getOrNull()?.let { cached ->
                withContext(Dispatchers.Main) {
                    composeMailConfig = cached
                    publish(isSending)
                }
            }
            val result = BusinessComponent.runCatching {
                accountSettingsRepository.refreshMailConfig()
            }.getOrElse { error ->
                ApiResult.Failure(-2405, error.message ?: "mail config request failed")
            }
            withContext(Dispatchers.Main) {
                applyComposeMailConfigResult(result)
            }
        }
    }


    /** Ends the config refresh: a loaded config replaces the cached one, a failure keeps it. */
    private fun applyComposeMailConfigResult(result: ApiResult<TenantMailConfigModel>) {
        if (result is ApiResult.Success) {
            composeMailConfig = result.data
        }
        // Clearing the job lets a later call start a new refresh. The publish below also lets
        // preuploadAttachments stop waiting for the config check.
        composeMailConfigRefreshJob = null
        isCheckingMailConfig = false
        publish(isSending)
    }


    // 这些附件已经随草稿 MIME 一起加载到内存，发送前必须脱离原 parser 一次性复制 data。
    private fun resolveDraftAttachments(parser: MessageParser?): List<MailSendAttachment> {
        // Only MailCore Attachment parts are kept. A null parser gives no parts, and every
        // metadata entry without a remote URL is then dropped.
        val coreAttachments = parser?.attachments()
            ?.filterIsInstance<Attachment>()
            .orEmpty()
        // 草稿重新加载和发送都沿用邮件头日期，没有时退回接收日期。
        val fallbackCreateDate = (parser?.header()?.date() ?: parser?.header()?.receivedDate())
            ?.let(::formatMailAttachmentCreateDate)
        // Each MIME part can be claimed by one metadata entry only, so two same-named entries end
        // up with two different parts.
        val usedAttachmentIndexes = mutableSetOf<Int>()
        // Each metadata entry becomes either a remote reference or local bytes taken from a
        // matching MIME part. Entries with no match are dropped by mapNotNull.
        return MailBodyRenderer.resolveAttachmentMetadata(parser).mapNotNull { metadata ->
            val createDate = metadata.createDate?.takeIf { it.isNotBlank() } ?: fallbackCreateDate
            // A blank metadata type is guessed from the file name, then falls back to
            // application/octet-stream.
            val mimeType = metadata.mimeType.ifBlank {
                Attachment.mimeTypeForFilename(metadata.fileName) ?: "application/octet-stream"
            }
            val remoteUrl = metadata.remoteUrl?.takeIf { it.isNotBlank() }
            // A non-blank remote URL makes a remote reference. When the stored value is not
            // already a download URL, it is used as a file id to build one, and negative sizes are
            // clamped to 0.
            if (!remoteUrl.isNullOrBlank()) {
                MailSendAttachment(
                    fileName = metadata.fileName,
                    mimeType = mimeType,
                    reusedRemoteAttachment = MailSendRemoteAttachment(
                        fileName = metadata.fileName,
                        mimeType = mimeType,
                        size = metadata.decodedSize.coerceAtLeast(0L),
                        fileId = remoteUrl,
                        downloadUrl = if (FileComponent.isDownloadUrl(remoteUrl)) remoteUrl else FileComponent.downloadUrl(remoteUrl),
                        fileType = null,
                        inlineToken = null,
                        isLargeAttachment = metadata.isLargeAttachment,
                        createDate = createDate
                    ),
                    sizeBytesOverride = metadata.decodedSize.coerceAtLeast(0L),
                    isLargeAttachment = metadata.isLargeAttachment,
                    createDate = createDate
                )
            } else {
                // Only unclaimed parts with non-empty data can be chosen.
                val candidates = coreAttachments.mapIndexed { index, attachment -> index to attachment }
                    .filter { (index, attachment) ->
                        index !in usedAttachmentIndexes && (attachment.data()?.isNotEmpty() == true)
                    }
                // Matching tries part id plus size, then decoded filename plus size, then filename
                // alone. The size check is skipped when the decoded size is 0 or less. Example: a
                // 100-byte "a.png" entry whose part id matches nothing picks the 100-byte "a.png"
                // part over a 200-byte one.
                val matchedCandidate = candidates.firstOrNull { (_, attachment) ->
                    attachment.uniqueID() == metadata.partId && (metadata.decodedSize <= 0L || attachment.data()?.size?.toLong() == metadata.decodedSize)
                } ?: candidates.firstOrNull { (_, attachment) ->
                    MailDisplayTextResolver.decodeFilename(attachment.filename().orEmpty()).trim().equals(metadata.fileName, ignoreCase = true) && (metadata.decodedSize <= 0L || attachment.data()?.size?.toLong() == metadata.decodedSize)
                } ?: candidates.firstOrNull { (_, attachment) ->
                    MailDisplayTextResolver.decodeFilename(attachment.filename().orEmpty()).trim().equals(metadata.fileName, ignoreCase = true)
                }
                matchedCandidate?.let { (index, matched) ->
                    usedAttachmentIndexes.add(index)
                    matched.data()?.takeIf { it.isNotEmpty() }?.let { data ->
                    MailSendAttachment(
                        fileName = metadata.fileName,
                        mimeType = mimeType,
                        // 截图等重复内容用 uniqueID 精确选择。
                        data = data,
                        // 草稿重新编辑时也保留大附件标记。
                        isLargeAttachment = metadata.isLargeAttachment,
                        createDate = createDate
                    )
                    }
                }
            }
        }
    }


    /** Goes on with the send once the original attachments are read, or reports why they could not be. */
    private fun handleOriginalAttachmentsResult(
        result: Result<MailSendInput>,
        replyForwardContext: MailReplyForwardContext?,
        onDraftSent: (() -> Unit)?
    ) {
        // The flag is cleared before publishing, so both the failure and the success branch show
        // the composer as idle.
        isPreparingAttachments = false
        // Any read failure is logged and shown as the E1010 message, and nothing is sent.
        val input = result.getOrElse { error ->
            MailDebugLogger.w(SEND_TAG, "原始附件读取失败: ${error.message.orEmpty()}")
            publish(isSending = false, isPreparingAttachments = false, event = MailSendEvent.Error(LanguageManager.text("E1010")))
            return
        }
        publish(isSending = false, isPreparingAttachments = false)
        // The send paths are called directly instead of through send(input). The resolved
        // attachments still carry originalSource, and send would route them back here.
        if (input.scheduledAtMillis != null || scheduledTaskNo != null) {
            sendScheduled(input, replyForwardContext, composeMailConfig, false)
        } else if (isCorporateMailbox) {
            sendViaMailGate(input, replyForwardContext, onDraftSent)
        } else {
            sendWithMailConfig(input, replyForwardContext, composeMailConfig, false, onDraftSent)
        }
    }


    /**
     * Uploads the original message's large attachments and hands them on as remote references; when
     * one can't be read or uploaded, the input goes on unchanged.
     */
    private suspend fun uploadOriginalMessageAttachments(
        input: MailSendInput,
        attachments: List<MailSendAttachment>
    ): MailSendInput = runCatching {
        // Only the listed large attachments are resolved. map keeps their order, so zip pairs each
        // original with its resolved copy by position.
        val resolved = resolveOriginalAttachmentSources(input.copy(attachments = attachments)).attachments
        // The map is keyed by the original attachment objects, so the lookup below finds them by
        // equality in input.attachments.
        val uploaded = attachments.zip(resolved).associate { (original, ready) ->
            original to attachmentCoordinator.uploadOne(ready, true)
        }
        // Matched attachments keep their local fields and gain a remote reference. sendViaMailGate
        // then treats them as remote links.
        input.copy(attachments = input.attachments.map { attachment ->
            uploaded[attachment]?.let { attachment.copy(reusedRemoteAttachment = it) } ?: attachment
        })
    }.getOrElse { error ->
        if (error is CancellationException) throw error
        // A failure to read or upload any one attachment drops all uploads and returns the input
        // unchanged.
        MailDebugLogger.w(SEND_TAG, "原邮件大附件上传失败: ${error.message.orEmpty()}")
        input
    }


    /**
     * Each attachment with an originalSource gets its content: first a previously downloaded file,
     * else the bytes fetched through IMAP. One missing or wrong-sized attachment fails the whole
     * input with IOException.
     */
    @Throws(IOException::class)
    private suspend fun resolveOriginalAttachmentSources(input: MailSendInput): MailSendInput {
        val attachments = input.attachments.map { attachment ->
            val origin = attachment.originalSource ?: return@map attachment
            // A file already on disk is used before any network fetch.
            val primaryFile =
                downloadedAttachmentFile(origin.messageUid, origin.metadata, origin.folderPath)
            if (primaryFile != null) {
                attachment.copy(localFile = primaryFile)
            } else {
                val data = fetchOriginalAttachment(origin)
                if (data == null || data.isEmpty()) {
                    throw IOException("Original attachment is unavailable")
                }
                // The size check runs only when the decoded size is known. Example: an expected
                // 1000 bytes with 998 fetched throws. An expected 0 accepts any non-empty data.
                if (origin.metadata.decodedSize > 0L && data.size.toLong() != origin.metadata.decodedSize) {
                    throw IOException("Original attachment size mismatch")
                }
                attachment.copy(data = data)
            }
        }
        return input.copy(attachments = attachments)
    }


    /**
     * A new formatter is made on every call because SimpleDateFormat is not safe to share between
     * threads, and callers run on several dispatchers. The pattern has no zone, so the zone is
     * fixed here.
     */
    private fun scheduledDateFormat(): SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).apply {
            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        }


    /**
     * Result handler for SMTP sends and for mail-gate acceptance. On success it deletes the local
     * draft, clears the draft snapshot and removes the server draft of the edited message.
     * SendSucceeded is published exactly once: from the delete callback when the delete starts,
     * otherwise at the end.
     */
    private fun onSmtpResult(
        success: Boolean,
        error: String?,
        onSaveDraftResult: (() -> Unit)?
    ) {
        isSending = false
        MailDebugLogger.i(SEND_TAG, "SMTP任务状态_收到结果 success=$success isSending=false")

        if (success) {
            savedLocalDraftId?.let(FailedMailManager::deleteLocalDraft)
            originalDraftData = null
            originalDraftHeader = null
            originalDraftInput = null
            originalDraftRecipients = emptyList()
            val currentState = mutableUiState.value
            // The folder falls back from the saved path to the drafts folder for templates. For
            // other drafts it falls back to the selected message's folder, then to the drafts
            // folder.
            val draftFolderPathToDelete = savedDraftFolderPath ?: if (isSentTemplate) {
                sessionManager.draftsFolderPath
            } else {
                sessionManager.selectedMessageFolderPath ?: sessionManager.draftsFolderPath
            }
            // Only a server draft that is not backed by a local draft is removed after sending
            val uidToDelete = if (currentState.editMessageUid != null && savedLocalDraftId == null) {
                // A uid from a later save comes before the one the composer was opened with. A
                // template that was never saved gives null, so the sent message is not deleted.
                savedDraftUid ?: currentState.editMessageUid!!.takeIf { !isSentTemplate }
            } else {
                null
            }
            if (uidToDelete != null && !draftFolderPathToDelete.isNullOrBlank()) {
                // The callback runs when the delete finishes. A failed delete is only logged, and
                // the send still counts as successful.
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
                // The callback will publish success itself, so returning here avoids a second
                // SendSucceeded.
                if (deletionStarted) return
                MailDebugLogger.w(
                    STATUS_TAG,
                    "发送成功，但服务器草稿删除操作未启动: uid=$uidToDelete, folder=$draftFolderPathToDelete"
                )
            }
            // The completion callback runs only for an edited message, not for a new one.
            if (currentState.editMessageUid != null) {
                onSaveDraftResult?.invoke()
            }
        }
        // On failure the draft snapshot is kept, so a retry can still resend the unchanged draft.
        publish(
            false,
            event = if (success) MailSendEvent.SendSucceeded else MailSendEvent.Error(error.orEmpty())
        )
    }



    /**
     * Submits a scheduled send to the scheduled-mail repository as a multipart request. Local
     * files travel as parts named file_0, file_1 and so on, inline images are referenced by
     * content id, and large remote attachments go as download links. Both callers pass false for
     * hasQualifiedSubscriptionPlan, so only the tenant config's allowExternalSend can block
     * external recipients.
     */
    private fun sendScheduled(
        input: MailSendInput,
        replyForwardContext: MailReplyForwardContext?,
        tenantMailConfig: TenantMailConfigModel?,
        hasQualifiedSubscriptionPlan: Boolean
    ) {
        val provider = sessionManager.activeProvider
        Address.addressWithMailbox(provider.emailAddress)
        // Entries that do not parse as valid addresses are skipped.
        val to = parseRecipients(input.to)
        val cc = parseRecipients(input.cc)
        val bcc = parseRecipients(input.bcc)
        // The merged list feeds the external-recipient check and the separate-send To list.
        val allRecipients = mergeUniqueRecipients(to, cc, bcc)
        if (isExternalSendDenied(
                sender = provider.emailAddress.orEmpty(),
                recipients = allRecipients,
                config = tenantMailConfig,
                externalSendBlocked = hasQualifiedSubscriptionPlan
            )
        ) {
            publish(
                isSending = false,
                event = MailSendEvent.Error(LanguageManager.text("mail.compose.external_send_denied"))
            )
            return
        }
        // This busy check comes after the external-recipient check, so a blocked recipient still
        // shows its error while another task runs.
        if (isSending || isPreparingAttachments) return
        // The limit check runs on the input without pre-uploaded local copies. Those copies' files
        // are deleted as a side effect.
        val normalizedInput = input.missingPreuploadedAttachments()
        validateAttachmentLimits(
            attachments = normalizedInput.attachments + normalizedInput.inlineAttachments,
            remoteAttachments = input.preuploadedAttachments,
            body = input.body
        )?.let {
            publish(isSending = false, event = MailSendEvent.Error(it))
            return
        }
        val inputAttachmentRemoteAttachments = input.attachments.mapNotNull { it.reusedRemoteAttachment }
        // Decides which message a failure shows: E1010 when remote attachments are involved,
        // network_error otherwise.
        val hasRemoteAttachments = (input.preuploadedAttachments + inputAttachmentRemoteAttachments).isNotEmpty()
        isPreparingAttachments = true
        publish(isSending = false, isPreparingAttachments = true)
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                // Ordinary remote attachments are downloaded here. uploadedAttachments holds the
                // inline and large references that stay remote.
                val (uploadInput, uploadedAttachments) = prepareOrdinaryRemoteAttachments(input)
                val sendInput = uploadInput.missingPreuploadedAttachments()

                // Sends every non-remote attachment, plus inline ones whose token is still in the
                // body or whose sourceKey starts with "prefill-inline:". The prefill ones are sent
                // even when the token is absent.
                val localFileAttachments = sendInput.attachments.filter { it.reusedRemoteAttachment == null } +
                    sendInput.inlineAttachments.filter {
                        val inlineToken = it.inlineToken
                        val sourceKey = it.sourceKey
                        (inlineToken != null && sendInput.body.contains(inlineToken)) ||
                            sourceKey?.startsWith("prefill-inline:") == true
                    }.filter { it.reusedRemoteAttachment == null }
                // Inline images are referenced by a fresh content id in the scheduled HTML body
                val contentIdByToken = localFileAttachments
                    .filter { it.inlineToken != null }
                    .associate { it.inlineToken!! to java.util.UUID.randomUUID().toString() }

                // Each reference shares its index with the multipart part built next. The field
                // name "file_n" is what links them on the server side.
                val metadata = localFileAttachments.mapIndexed { index, attachment ->
                    ScheduledMailFileReference(
                        fieldName = "file_$index",
                        contentId = contentIdByToken[attachment.inlineToken],
                        fileType = attachment.fileName.attachmentFileType()
                    )
                }

                val filesPart = localFileAttachments.mapIndexed { index, attachment ->
                    val mediaType = attachment.mimeType.toMediaTypeOrNull()
                    // A local file is streamed from disk. Otherwise the in-memory bytes are
                    // required.
                    val body = attachment.localFile
                        ?.asRequestBody(mediaType)
                        ?: attachment.requireData().toRequestBody(mediaType)
                    MultipartBody.Part.createFormData(
                        metadata[index].fieldName,
                        attachment.fileName,
                        body
                    )
                }
                // A null HTML body stays null. Otherwise each inline token's image source is
                // replaced in turn with its cid: URL.
                val html = contentBuilder.createScheduledHtmlBody(
                    input = sendInput,
                    context = replyForwardContext,
                    attachments = uploadedAttachments
                )?.let { rawHtml ->
                    contentIdByToken.entries.fold(rawHtml) { result, (inlineToken, contentId) ->
                        contentBuilder.replaceInlineImageSource(result, inlineToken, "cid:$contentId")
                    }
                }
                logSendMailInfo(
                    input = input,
                    recipients = allRecipients,
                    attachments = uploadedAttachments,
                    tag = "scheduled"
                )
                // With separate sending, all merged recipients go in To and Cc and Bcc are empty.
                // Example: To [a], Cc [b], Bcc [c] becomes To [a, b, c]. Blank mailboxes are
                // dropped.
                val scheduledRequest = ScheduledMailRequest(
                    fromName = input.senderName.trim().takeIf { it.isNotEmpty() },
                    requestReadReceipt = input.readReceipt,
                    to = (if (input.separateSend) allRecipients else to).mapNotNull { recipient ->
                        recipient.mailbox()?.takeIf { mailbox -> mailbox.isNotBlank() }
                    },
                    cc = if (input.separateSend) emptyList() else cc.mapNotNull { recipient ->
                        recipient.mailbox()?.takeIf { mailbox -> mailbox.isNotBlank() }
                    },
                    bcc = if (input.separateSend) emptyList() else bcc.mapNotNull { recipient ->
                        recipient.mailbox()?.takeIf { mailbox -> mailbox.isNotBlank() }
                    },
                    sendSeparately = input.separateSend,
                    subject = sendInput.subject.trim(),
                    textBody = contentBuilder.createScheduledTextBody(input = sendInput, context = replyForwardContext),
                    htmlBody = html,
                    attachments = uploadedAttachments.filter { it.inlineToken == null && it.isLargeAttachment }.map { attachment ->
                        ScheduledMailAttachment(
                            downloadUrl = attachment.downloadUrl,
                            fileName = attachment.fileName,
                            fileSizeBytes = attachment.size,
                            contentType = attachment.mimeType,
                            fileType = attachment.fileName.attachmentFileType()
                        )
                    },
                    fileAttachments = metadata,
                    scheduledDate = sendInput.scheduledAtMillis?.let(::formatScheduledDate),
                    taskNo = scheduledTaskNo,
                    clientRequestId = java.util.UUID.randomUUID().toString()
                )
                // Any exception from downloading, building or submitting lands in onFailure below.
                BusinessComponent.scheduledMailRepository.send(scheduledRequest, filesPart)
            }.onSuccess { result ->
                withContext(Dispatchers.Main) {
                    // On success only the preparing flag is cleared and the UI refreshed. No event
                    // is emitted here.
                    isPreparingAttachments = false
                    publish(isSending = false, isPreparingAttachments = false)
                }
            }.onFailure { throwable ->
                MailDebugLogger.e("MailSendStatus", "定时邮件附件上传或提交失败", throwable)
                // The flag is cleared on Main before the error is published, so the composer is
                // usable again.
                withContext(Dispatchers.Main) {
                    // The failure is logged and published as an error event.
                    isPreparingAttachments = false
                    publish(
                        isSending = false,
                        isPreparingAttachments = false,
                        event = MailSendEvent.Error(LanguageManager.text(if (hasRemoteAttachments) "E1010" else "network_error"))
                    )
                }
            }
        }
    }



    /**
     * Sends in stages and calls itself again between them. When asked, it first uploads the large
     * original-message attachments. Then it downloads ordinary remote attachments and passes the
     * remaining remote references on as temporaryRemoteAttachments. The final stage builds the
     * request and the multipart parts and hands them to MailSendStatusManager. Re-entries use the
     * default reuse flag, so the upload stage runs at most once.
     */
    internal fun sendViaMailGate(
        input: MailSendInput,
        replyForwardContext: MailReplyForwardContext?,
        onSent: (() -> Unit)?,
        temporaryRemoteAttachments: List<MailSendRemoteAttachment> = mutableListOf(),
        reuseOriginalMessageAttachments: Boolean = false
    ) {
        val provider = sessionManager.activeProvider
        // A blank sender address falls back to the active provider's address.
        val senderAddress = input.senderAddress.ifBlank { provider.emailAddress.orEmpty() }
        val toRecipients = parseRecipients(input.to)
        val ccRecipients = parseRecipients(input.cc)
        val bccRecipients = parseRecipients(input.bcc)
        val allRecipients = mergeUniqueRecipients(toRecipients, ccRecipients, bccRecipients)
        // Validation uses the input without pre-uploaded local copies, and their local files are
        // deleted.
        val normalizedInput = input.missingPreuploadedAttachments()
        val sizeError = validateAttachmentLimits(
            normalizedInput.attachments + normalizedInput.inlineAttachments,
            input.preuploadedAttachments,
            input.body
        )
        if (sizeError != null) {
            publish(isSending = false, event = MailSendEvent.Error(sizeError))
            return
        }
        // Only large original attachments that are not yet remote are picked, and only when the
        // caller asks for it.
        val largeOriginalAttachments = if (reuseOriginalMessageAttachments) {
            input.attachments.filter { attachment ->
                attachment.isOriginalMessageAttachment &&
                    attachment.isLargeAttachment &&
                    attachment.reusedRemoteAttachment == null
            }
        } else {
            emptyList()
        }
        if (largeOriginalAttachments.isNotEmpty()) {
            isPreparingAttachments = true
            publish(isSending = false, isPreparingAttachments = true)
            // The upload runs on IO. The re-entry on Main then sees remote references and skips
            // this stage.
            viewModelScope.launch(Dispatchers.IO) {
                // Turns the large attachments of the original message into remote ones, then sends again.
                val preparedInput = uploadOriginalMessageAttachments(input, largeOriginalAttachments)
                withContext(Dispatchers.Main) {
                    isPreparingAttachments = false
                    sendViaMailGate(preparedInput, replyForwardContext, onSent)
                }
            }
            return
        }
        // Remote references from all three sources are checked for ordinary ones, which cannot be
        // sent as links.
        val knownRemoteAttachments = input.preuploadedAttachments +
            input.attachments.mapNotNull { it.reusedRemoteAttachment } +
            temporaryRemoteAttachments
        // Ordinary (not large, not inline) remote attachments have to be prepared before sending.
        if (knownRemoteAttachments.any { it.inlineToken == null && !it.isLargeAttachment }) {
            isPreparingAttachments = true
            publish(isSending = false, isPreparingAttachments = true)
            viewModelScope.launch(Dispatchers.IO) {
                runCatching {
                    // The temporary references are added to the pre-upload list, so
                    // prepareOrdinaryRemoteAttachments sees them too.
                    val preparedInput = input.copy(
                        preuploadedAttachments = input.preuploadedAttachments + temporaryRemoteAttachments
                    )
                    prepareOrdinaryRemoteAttachments(preparedInput)
                }.fold(
                    onSuccess = { (preparedInput, preparedRemoteAttachments) ->
                        withContext(Dispatchers.Main) {
                            isPreparingAttachments = false
                            // The remaining inline and large references come back as
                            // temporaryRemoteAttachments. They also sit in the pre-upload list,
                            // and the distinctBy below removes the duplicates.
                            sendViaMailGate(preparedInput, replyForwardContext, onSent, preparedRemoteAttachments)
                        }
                    },
                    onFailure = {
                        withContext(Dispatchers.Main) {
                            isPreparingAttachments = false
                            // On failure the preparing state is cleared, nothing is sent and the
                            // error is reported.
                            publish(isSending = false, isPreparingAttachments = false, event = MailSendEvent.Error(LanguageManager.text("E1010")))
                        }
                    }
                )
            }
            return
        }
        // Pairs with the same (fileId, fileName) appear once, keeping the first.
        val remoteAttachments = buildList {
            addAll(input.preuploadedAttachments)
            input.attachments.mapNotNull { it.reusedRemoteAttachment }.forEach(::add)
            addAll(temporaryRemoteAttachments)
        }.distinctBy { it.fileId to it.fileName }
        logSendMailInfo(input, allRecipients, remoteAttachments, "mailgate")
        // Large non-inline references go as download links. A missing createDate is filled with
        // the formatted current time.
        val largeRemoteReferences = remoteAttachments
            .filter { it.inlineToken == null && it.isLargeAttachment }
            .map { remote ->
                WMailSmtpSendAttachment(
                    downloadUrl = remote.downloadUrl,
                    fileName = remote.fileName,
                    fileSizeBytes = remote.size,
                    contentType = remote.mimeType,
                    fileType = remote.fileName.attachmentFileType(),
                    createDate = remote.createDate?.takeIf { it.isNotBlank() }
                        ?: formatMailAttachmentCreateDate(Date())
                )
            }
        // Local attachments whose sourceKey already has a remote copy are skipped. An attachment
        // without a sourceKey is never in the set and is kept.
        val reusedSourceKeys = remoteAttachments.mapNotNull { it.sourceKey }.toSet()
        val regularAttachments = input.attachments.filter { it.sourceKey !in reusedSourceKeys }
        // Inline images are sent only while the body still contains their token.
        val inlineAttachments = input.inlineAttachments.filter {
            it.inlineToken != null &&
                input.body.contains(it.inlineToken) &&
                it.sourceKey !in reusedSourceKeys
        }
        // Attachments that carry a remote reference are left out, since they travel as links.
        val fileAttachments = (regularAttachments + inlineAttachments)
            .filter { it.reusedRemoteAttachment == null }
        // Each inline image gets its own content id for the html body.
        val inlineTokenCids = fileAttachments
            .filter { it.inlineToken != null }
            .associate { attachment ->
                attachment.inlineToken.orEmpty() to UUID.randomUUID().toString()
            }
        // Index n of the file references matches index n of the parts below through the shared
        // field name "file_n".
        val fileReferences = fileAttachments.mapIndexed { index, attachment ->
            WMailSmtpSendFileReference(
                fieldName = "file_$index",
                contentId = inlineTokenCids[attachment.inlineToken],
                fileType = attachment.fileName.attachmentFileType()
            )
        }
        val parts = fileAttachments.mapIndexed { index, attachment ->
            val mediaType = attachment.mimeType.toMediaTypeOrNull()
            val body = attachment.localFile?.asRequestBody(mediaType)
                ?: attachment.requireData().toRequestBody(mediaType)
            MultipartBody.Part.createFormData(
                fileReferences[index].fieldName,
                attachment.fileName,
                body
            )
        }
        // A null body stays null. Each token's image source is replaced with its cid: URL.
        val html = contentBuilder.createScheduledHtmlBody(input, replyForwardContext, remoteAttachments)?.let { source ->
            var replaced = source
            inlineTokenCids.forEach { (token, cid) ->
                replaced = contentBuilder.replaceInlineImageSource(replaced, token, "cid:$cid")
            }
            replaced
        }
        // With separate sending, every merged recipient goes in To. Unlike
        // applyReplyThreadHeaders, inReplyTo and references are filled for any reply-forward
        // context mode.
        val request = WMailSmtpSendRequest(
            email = senderAddress,
            fromName = input.senderName.trim().ifEmpty { null },
            requestReadReceipt = input.readReceipt,
            to = (if (input.separateSend) allRecipients else toRecipients).mapNotNull { it.mailbox() },
            cc = if (input.separateSend) emptyList() else ccRecipients.mapNotNull { it.mailbox() },
            bcc = if (input.separateSend) emptyList() else bccRecipients.mapNotNull { it.mailbox() },
            sendSeparately = input.separateSend,
            subject = input.subject.trim(),
            textBody = contentBuilder.createScheduledTextBody(input, replyForwardContext),
            htmlBody = html,
            fileAttachments = fileReferences,
            inReplyTo = replyForwardContext?.sourceMessageId?.takeIf { it.isNotBlank() },
            references = replyForwardContext?.sourceReferences
                .orEmpty()
                .plus(listOfNotNull(replyForwardContext?.sourceMessageId))
                .filter { it.isNotBlank() }
                .distinct(),
            attachments = largeRemoteReferences
        )
        // A template's header is never handed on.
        val originalHeader = originalDraftHeader?.takeIf { !isSentTemplate }
        // Collected now and invoked later through the buildDraft lambda, with the recipients
        // MailSendStatusManager supplies.
        val draftRequest = DraftRequestBuilder(
            input,
            allRecipients,
            toRecipients,
            ccRecipients,
            bccRecipients,
            originalHeader,
            provider,
            senderAddress,
            this,
            replyForwardContext,
            remoteAttachments
        )
        // A server draft to replace exists only when there is no local draft and this is not a
        // template. savedDraftUid comes before the uid the composer was opened with.
        val replaceDraftUid = if (savedLocalDraftId == null && !isSentTemplate) {
            savedDraftUid ?: mutableUiState.value.editMessageUid
        } else {
            null
        }
        val expectedDraftFolder = savedDraftFolderPath ?: sessionManager.selectedMessageFolderPath
        // Group recipient addresses are trimmed and lowercased. The LinkedHashSet keeps their
        // order and drops duplicates.
        val accepted = MailSendStatusManager.sendViaMailGate(
            request = request,
            files = parts,
            buildDraft = { recipients -> draftRequest(recipients) },
            onlineId = replaceDraftUid,
            onlineKey = expectedDraftFolder,
            localDraftId = savedLocalDraftId,
            groupRecipientAddresses = input.groupRecipientAddresses
                .mapTo(linkedSetOf()) { it.trim().lowercase(Locale.ROOT) }
        ) {
            // Accepted by the gate: the sent draft goes as after an SMTP send.
            onSmtpResult(true, null, onSent)
        }
        // When the request is not accepted, isSending is never set and a network error is shown.
        if (!accepted) {
            publish(isSending = false, event = MailSendEvent.Error(LanguageManager.text("network_error")))
            return
        }
        // The flag is set only after acceptance. onSmtpResult clears it again when the gate's
        // callback runs.
        isSending = true
        publish(isSending = true)
    }




    private fun EmailProvider.tenantIdOrDefault(): String {
        return emailAddress?.substringAfter('@')
            ?.substringBefore('/')
            ?.lowercase()
            ?.takeIf { it.isNotBlank() }
            ?: "default"
    }


    /**
     * Builds and sends SMTP messages locally. An unchanged draft is resent as its original MIME.
     * Otherwise headers are built, one per recipient for separate sending. MIME data is then built
     * on IO after ordinary remote attachments are downloaded, and the requests go to
     * notifySendPrepared on Main. Scheduled sends are rejected on this path.
     */
    private fun sendWithMailConfig(
        input: MailSendInput,
        replyForwardContext: MailReplyForwardContext?,
        configModel: TenantMailConfigModel?,
        allowExternalSend: Boolean,
        onSuccess: (() -> Unit)?
    ) {
        MailDebugLogger.i("MailSendClick", "进入邮件配置与内容构建")
        // A scheduled time or task cannot be sent from here, so the "feature in development" text
        // is shown, naming the schedule action.
        if (input.scheduledAtMillis != null || scheduledTaskNo != null) {
            publish(isSending, event = MailSendEvent.Error(LanguageManager.text("mail.detail.feature_in_dev")
                    .replace("{action}", LanguageManager.text("mail.compose.format.send.schedule"))))
            return
        }
        val provider = sessionManager.activeProvider
        val formContent = input.body
        val draftData = originalDraftData
        val effectiveSenderAddress = input.senderAddress.ifBlank { provider.emailAddress.orEmpty() }
        // An unchanged draft is sent again as its original MIME data.
        if (!isSentTemplate && replyForwardContext == null && draftData != null && originalDraftInput != null && originalDraftRecipients.isNotEmpty() && matchesUnchangedDraft(input, originalDraftInput!!)) {
            // The unchanged MIME goes to the loaded draft's recipients, so those are the ones
            // checked.
            if (isExternalSendDenied(effectiveSenderAddress, originalDraftRecipients, configModel, allowExternalSend)) {
                publish(isSending, event = MailSendEvent.Error(LanguageManager.text("mail.compose.external_send_denied")))
                return
            }
            MailDebugLogger.i("MailSendStatus", "草稿未修改，直接发送原始 MIME: dataBytes=${draftData.size}, recipients=${originalDraftRecipients.size}")
            // The sender's display name comes from the current input, not from the stored MIME.
            val senderAddressForSend = Address.addressWithDisplayName(input.senderName.trim(), effectiveSenderAddress)
            // The stored bytes pass through MailSendFailureHeader.update with false before
            // sending.
            val requestData = MailSendFailureHeader.update(draftData, false)
            // Goes straight to the request list with prepareOriginalAttachments set to true. No
            // attachment preparation or limit check runs.
            send(listOf(MailSendRequest(provider, senderAddressForSend, originalDraftRecipients, requestData)), true, onSuccess)
            return
        }
        val toRecipients = parseRecipients(input.to)
        val ccRecipients = parseRecipients(input.cc)
        val bccRecipients = parseRecipients(input.bcc)
        val senderAddress = Address.addressWithDisplayName(input.senderName.trim(), effectiveSenderAddress)
        val allRecipients = mergeUniqueRecipients(toRecipients, ccRecipients, bccRecipients)
        if (isExternalSendDenied(effectiveSenderAddress, allRecipients, configModel, allowExternalSend)) {
            MailDebugLogger.w("MailSendClick", "发送被拦截：外部收件人规则")
            publish(isSending, event = MailSendEvent.Error(LanguageManager.text("mail.compose.external_send_denied")))
            return
        }
        val attachmentCheckInput = input.missingPreuploadedAttachments()
        val attachmentLimitMessage = validateAttachmentLimits(attachmentCheckInput.attachments + attachmentCheckInput.inlineAttachments, input.preuploadedAttachments, formContent)
        if (attachmentLimitMessage != null) {
            MailDebugLogger.w("MailSendClick", "发送被拦截：邮件配置限制")
            publish(isSending, event = MailSendEvent.Error(attachmentLimitMessage))
            return
        }
        // Separate sending builds one header per merged recipient, with only To set. Example: To
        // [a] and Cc [b] give two messages, one to a and one to b.
        val buildRequests = if (input.separateSend) {
            allRecipients.map { recipient ->
                val to = listOf(recipient)
                val messageHeader = MailMessageHeaderFactory.create().apply {
                    setFrom(senderAddress)
                    setTo(to)
                    setSubject(input.subject.trim())
                }
                // Each header gets its own new Message-ID here.
                applyReadReceiptHeaders(messageHeader, input.readReceipt, effectiveSenderAddress)
                applyReplyThreadHeaders(messageHeader, replyForwardContext)
                to to messageHeader
            }
        } else {
            val messageHeader = MailMessageHeaderFactory.create().apply {
                setFrom(senderAddress)
                setTo(toRecipients)
                if (ccRecipients.isNotEmpty()) setCc(ccRecipients)
                if (bccRecipients.isNotEmpty()) setBcc(bccRecipients)
                setSubject(input.subject.trim())
            }
            applyReadReceiptHeaders(messageHeader, input.readReceipt, effectiveSenderAddress)
            applyReplyThreadHeaders(messageHeader, replyForwardContext)
            // With a single header the envelope is every merged recipient, so Bcc addresses
            // receive the mail though only the header's Bcc field names them.
            listOf(allRecipients to messageHeader)
        }
        // The busy check comes after header building, so a click during another task still runs
        // validation before it is ignored.
        if (isSending || isPreparingAttachments) {
            MailDebugLogger.w("MailSendClick", "邮件构建忽略_已有发送任务")
            return
        }
        // Only pre-uploaded attachments count here. The flag picks E1010 over network_error when
        // preparation fails.
        val hasAttachments = input.preuploadedAttachments.isNotEmpty()
        MailDebugLogger.sendAttachment(
            stage = "send_attachment_check",
            attachmentCount = input.attachments.size + input.inlineAttachments.size,
            localAttachmentCount = input.attachments.size,
            inlineAttachmentCount = input.inlineAttachments.size
        )
        isPreparingAttachments = true
        MailDebugLogger.i("MailSendClick", "邮件构建状态_开始附件处理 hasAttachments=$hasAttachments isPreparingAttachments=true")
        publish(false, isPreparingAttachments = true)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // Ordinary remote attachments become local content. The remaining references are
                // embedded by buildMessageData.
                val (uploadedInput, remoteAttachments) = prepareOrdinaryRemoteAttachments(input)
                logSendMailInfo(uploadedInput, allRecipients, remoteAttachments, "smtp")
                buildRequests.map { (recipients, messageHeader) ->
                    val data = contentBuilder.buildMessageData(uploadedInput, messageHeader, replyForwardContext, remoteAttachments)
                    // Every request uses the same provider and sender. Attachments are encoded
                    // again for each separate recipient.
                    MailSendRequest(provider, senderAddress, recipients, data)
                }.also {
                    // Limits are checked again once the remote attachments are prepared.
                    val uploadedAttachmentCheckInput = input.missingPreuploadedAttachments()
                    val uploadedAttachmentLimitMessage = validateAttachmentLimits(uploadedAttachmentCheckInput.attachments + uploadedAttachmentCheckInput.inlineAttachments, input.preuploadedAttachments,formContent
                    )
                    // Thrown inside runCatching so onFailure can show the limit message instead of
                    // a generic error.
                    if (uploadedAttachmentLimitMessage != null) throw MailConfigLimitException(uploadedAttachmentLimitMessage)
                }
            }.onSuccess { requests ->
                withContext(Dispatchers.Main) { notifySendPrepared(requests, onSuccess) }
            }.onFailure { error ->
                val limitMessage = (error as? MailConfigLimitException)?.errorMessage
                // A limit failure is expected, so only other failures are logged as errors.
                if (limitMessage == null) {
                    MailDebugLogger.e("MailSendStatus", "附件上传或邮件构建失败，未提交 SMTP", error)
                }
                withContext(Dispatchers.Main) { notifySendFailed(error, limitMessage, hasAttachments) }
            }
        }
    }


    /** Hands the built SMTP requests over once the attachments are ready. */
    private fun notifySendPrepared(requests: List<MailSendRequest>, onSuccess: (() -> Unit)?) =
        SendWithMailConfigTask(this, requests, onSuccess).run()

    /** Ends the preparation with the limit message, or the upload or network error. */
    private fun notifySendFailed(error: Throwable, limitMessage: String?, hasAttachments: Boolean) {
        // Cleared before publishing, so the composer shows as idle along with the error.
        isPreparingAttachments = false
        val message = limitMessage ?: LanguageManager.text(if (hasAttachments) "E1010" else "network_error")
        MailDebugLogger.w("MailSendStatus", "发送准备失败: ${error.message.orEmpty()}")
        publish(false, isPreparingAttachments = false, event = MailSendEvent.Error(message))
    }


    /**
     * Checks the attachment count first, then the total size. It returns the localized message of
     * the first limit exceeded, or null. Inline attachments never count toward the count. Large
     * attachments never count toward the size.
     */
    private fun validateAttachmentLimits(
        attachments: List<MailSendAttachment>,
        remoteAttachments: List<MailSendRemoteAttachment> = emptyList(),
        body: String? = null
    ): String? {
        val config = composeMailConfig
        // A negative or missing limit falls back to 20. Zero means attachments are disabled.
        val maxAttachmentCount = config?.maxAttachmentCount?.takeIf { it >= 0 } ?: 20
        // Inline attachments do not count toward the attachment limit
        val countedAttachments = attachments.filter { it.inlineToken == null }
        val countedRemoteAttachments = remoteAttachments.filter { it.inlineToken == null }
        // With attachments disabled, a single counted local or remote attachment fails with its
        // own message.
        if (maxAttachmentCount == 0 && (countedAttachments.isNotEmpty() || countedRemoteAttachments.isNotEmpty())) {
            return LanguageManager.text("mail.compose.attach.selection_count_disabled")
        }
        // Local and remote attachments are counted together. Example: a limit of 3 with 2 local
        // and 2 remote gives 4 > 3, which fails.
        if (countedAttachments.size + countedRemoteAttachments.size > maxAttachmentCount) {
            return LanguageManager.text("mail.compose.attach.too_many")
                .replace("{count}", maxAttachmentCount.toString())
        }
        // No size check runs without a configured non-negative limit.
        val maxMessageSizeMb = config?.maxMessageSizeMb?.takeIf { it >= 0 }
        if (maxMessageSizeMb != null) {
            val maxMessageBytes = maxMessageSizeMb * 1048576L
            // Large attachments are sent as links; inline ones count only while the body still references them
            val localBytes = attachments
                .filter {
                    // Inline attachments count only when a body is given and still contains their
                    // token. Calls without a body, such as the one in preuploadAttachments, leave
                    // all inline attachments out.
                    !it.isLargeAttachment &&
                        (it.inlineToken == null || body != null && body.contains(it.inlineToken))
                }
                .sumOf { it.sizeBytes }
            val remoteBytes = remoteAttachments
                .filter {
                    !it.isLargeAttachment &&
                        (it.inlineToken == null || body != null && body.contains(it.inlineToken))
                }
                .sumOf { it.size }
            // Example: a 10 MB limit is 10485760 bytes. Two ordinary 4 MiB local files plus a 3
            // MiB remote one total 11534336 bytes, which fails.
            if (localBytes + remoteBytes > maxMessageBytes) {
                return LanguageManager.text("mail.compose.attach.message_too_large")
            }
        }
        return null
    }


    /**
     * The checks run in order: every non-empty entry in To, Cc and Bcc must parse, then no address
     * may repeat across the three fields, then no single field may exceed 1000 entries. The first
     * failure is returned.
     */
    private fun validateRecipientFields(input: MailSendInput): MailSendInputError? {
        val recipientGroups = listOf(input.to, input.cc, input.bcc).map { field ->
            field.split(',', ';', '\n').map { it.trim() }.filter { it.isNotEmpty() }
        }
        val recipients = recipientGroups.flatten()
        val addresses = recipients.mapNotNull { parseRecipientAddress(it) }
        // Any entry that parseRecipientAddress rejects makes the counts differ.
        if (addresses.size != recipients.size) {
            return MailSendInputError.INVALID_RECIPIENT
        }
        // Duplicates are judged on EmailRecipientRules.normalize output, across all three fields
        // together.
        val normalizedMailboxes = addresses.map { EmailRecipientRules.normalize(it.mailbox() ?: "") }
        if (normalizedMailboxes.toSet().size != normalizedMailboxes.size) {
            return MailSendInputError.DUPLICATE_RECIPIENT
        }
        // The limit applies to each field on its own, so the three fields together can hold up to
        // 3000 entries.
        if (recipientGroups.any { it.size > 1000 }) {
            return MailSendInputError.RECIPIENT_COUNT_LIMIT
        }
        return null
    }


    private fun validateSendInput(input: MailSendInput): MailSendInputError? {
        // Only To decides whether a recipient exists. Cc or Bcc alone gives MISSING_RECIPIENT.
        if (input.to.split(',', ';', '\n').any { it.trim().isNotEmpty() }) {
            return validateRecipientFields(input)
        }
        return MailSendInputError.MISSING_RECIPIENT
    }


    fun consumeDraftSaveResult() {
        // Called after the UI has shown a save result, so it is not shown again.
        mutableDraftSaveState.value = null
    }


    fun consumeExpiredDraftAttachmentsNotice() {
        // update applies the change atomically even if another thread replaces the state at the
        // same time.
        mutableUiState.update { it.copy(showExpiredDraftAttachmentsNotice = false) }
    }


    /**
     * Sets up the composer once per view model, and does nothing for a stale session. A new
     * message clears all draft and schedule state. An existing one records which server or local
     * draft it replaces. It then publishes the account details, starts the config refresh for
     * corporate mailboxes and loads the draft.
     */
    fun initializeCompose(
        draftUid: Long?,
        isCorporateMailbox: Boolean,
        savedLocalDraftId: String?,
        asSentTemplate: Boolean
    ) {
        if (!sessionManager.isCurrent(sessionSnapshot) || composeInitialized) return
        composeInitialized = true
        this.isCorporateMailbox = isCorporateMailbox
        // Example: asSentTemplate true with a uid and no local draft gives a template. The same
        // call with a local draft id does not.
        isSentTemplate = asSentTemplate && draftUid != null && savedLocalDraftId == null
        savedDraftAccountEmail = sessionSnapshot.accountEmail
        if (draftUid == null) {
            originalDraftData = null
            originalDraftHeader = null
            originalDraftInput = null
            originalDraftRecipients = emptyList()
            scheduledTaskNo = null
            scheduledDraftAtMillis = null
            savedDraftUid = null
            this.savedLocalDraftId = null
            lastAutoSavedInputKey = null
        } else {
            // A template keeps savedDraftUid null, so saving creates a new draft.
            savedDraftUid = if (!isSentTemplate) draftUid else null
            this.savedLocalDraftId = savedLocalDraftId
            lastAutoSavedInputKey = null
        }
        val activeProvider = sessionManager.activeProvider
        publish(
            isSending,
            providerName = LanguageManager.text(activeProvider.displayNameKey),
            senderAddress = activeProvider.emailAddress ?: "",
            isCorporateMailAccount = isCorporateMailbox,
            editMessageUid = draftUid
        )
        // Only corporate mailboxes load tenant config. Other mailboxes keep null and use the
        // default limits.
        if (isCorporateMailbox) {
            refreshComposeMailConfig()
        }
        if (draftUid != null) {
            // The local draft id, when given, takes priority in loadDraftForEditing over the
            // server uid.
            loadDraftForEditing(draftUid, savedLocalDraftId)
        }
    }


    fun loadDefaultSignature(signatureType: UserDefaultSignatureType) {
        // The loading flag is published before the job starts.
        publish(isSending, isLoadingDefaultSignature = true)
        // The job runs in viewModelScope, so it is cancelled with the view model.
        viewModelScope.launch { LoadDefaultSignatureJob(this@MailSendViewModel, signatureType).run(this) }
    }


    fun markAttachmentUploadFailed(sourceKey: String) {
        // Unlike markAttachmentsUploadFailed, this needs only a key, so the UI can mark a failure
        // it detected itself.
        attachmentUploadStates = attachmentUploadStates + (sourceKey to MailAttachmentUploadUiState(isFailed = true))
        publish(isSending)
    }


    public override fun onCleared() {
        // Cancelling the draft load keeps it from publishing after the view model is cleared.
        // super.onCleared then cancels viewModelScope.
        editLoadJob?.cancel()
        originalDraftHeader = null
        super.onCleared()
    }

    /**
     * Uploads the large ones among the given attachments ahead of sending and tracks per-key
     * progress. Regular attachments are marked done at once, since they are sent with the message.
     * It returns the sourceKeys of all given attachments on success, and an empty set on any
     * failure.
     */
    suspend fun preuploadAttachments(
        attachments: List<MailSendAttachment>,
    ): Set<String> {
        if (attachments.isEmpty()) return emptySet()

        attachments.forEach { attachment ->
            val sourceKey = attachment.sourceKey ?: return@forEach
            // Adding an attachment back undoes an earlier removal of the same key.
            removedAttachmentSourceKeys.remove(sourceKey)
            attachmentUploadStates = attachmentUploadStates + (sourceKey to MailAttachmentUploadUiState(isUploading = true))
        }

        withContext(Dispatchers.Main) {
            isPreparingAttachments = true
            publish(isSending, isPreparingAttachments = true)
        }
        val corporateMailbox = isCorporateMailbox
        // Waits for an emission of uiState taken while the config check is off. The field is read
        // each time, not the state.
        if (corporateMailbox && isCheckingMailConfig) {
            // Wait until the tenant mail configuration check has finished.
            uiState.first { !isCheckingMailConfig }
        }

        val mailConfig = composeMailConfig
        // A corporate mailbox cannot size attachments without config, so every attachment is
        // marked failed.
        if (corporateMailbox && mailConfig == null) {
            markAttachmentsUploadFailed(attachments)
            withContext(Dispatchers.Main) {
                isPreparingAttachments = false
                publish(isSending, event = MailSendEvent.Error(LanguageManager.text("network_error")))
            }
            return emptySet()
        }

        // No body is passed, so inline attachments are left out of the size check. Already
        // pre-uploaded attachments count toward the limits.
        val sizeValidationError = validateAttachmentLimits(
            attachments,
            preuploadedAttachments,
        )
        if (sizeValidationError != null) {
            markAttachmentsUploadFailed(attachments)
            withContext(Dispatchers.Main) {
                isPreparingAttachments = false
                publish(isSending, event = MailSendEvent.Error(sizeValidationError))
            }
            return emptySet()
        }

        val largeAttachmentThresholdBytes = mailConfig?.largeAttachmentThresholdMb
            ?.takeIf { it > 0 }
            ?.let { it * 1024L * 1024L }
            ?: (5L * 1024L * 1024L)
        // An attachment is large when it is not inline and is either flagged large, or is a new
        // corporate file above the threshold. Example with a 5 MiB threshold: a new 6 MiB
        // corporate file is large, the same file in another mailbox is regular unless flagged, and
        // an inline 6 MiB image is regular.
        val largeAttachments = attachments.filter { attachment ->
            attachment.inlineToken == null &&
                (
                    attachment.isLargeAttachment ||
                        (
                            !attachment.isOriginalMessageAttachment &&
                                corporateMailbox &&
                                attachment.sizeBytes > largeAttachmentThresholdBytes
                            )
                    )
        }
        // Set difference by equality. Equal attachment objects are all treated as large.
        val regularAttachments = attachments - largeAttachments.toSet()
        // Regular attachments are shown as finished at once and are uploaded only as part of the
        // message.
        regularAttachments.forEach { attachment ->
            val sourceKey = attachment.sourceKey ?: return@forEach
            attachmentUploadStates = attachmentUploadStates + (sourceKey to MailAttachmentUploadUiState(progress = 100, isUploaded = true))
        }

        if (largeAttachments.isNotEmpty()) {
            largeAttachments.forEach { attachment ->
                val sourceKey = attachment.sourceKey ?: return@forEach
                attachmentUploadStates = attachmentUploadStates + (sourceKey to MailAttachmentUploadUiState(isUploading = true))
            }

            // Uploads run one after another. The first failure stops the rest, and the results
            // already uploaded are not added to the pre-upload list.
            val uploadResult = runCatching {
                largeAttachments.map { attachment ->
                    attachmentCoordinator.uploadOne(
                        attachment,
                        true,
                    ) { progress ->
                        attachment.sourceKey?.let { sourceKey ->
                            attachmentUploadStates = attachmentUploadStates + (sourceKey to MailAttachmentUploadUiState(
                                progress = progress,
                                isUploading = true,
                            ))
                        }
                        // The progress callback may run off the main thread, so each tick launches
                        // a publish on Main.
                        viewModelScope.launch(Dispatchers.Main) { publish(isSending) }
                    }
                }
            }
            val nextAttachments = uploadResult.getOrElse { error ->
                markAttachmentsUploadFailed(largeAttachments)
                withContext(Dispatchers.Main) {
                    isPreparingAttachments = false
                    publish(isSending, event = MailSendEvent.Error(LanguageManager.text("network_error")))
                }
                return emptySet()
            }

            // New uploads replace older entries with the same sourceKey instead of adding
            // duplicates.
            val replacedKeys = nextAttachments.map { remote -> remote.sourceKey }.toSet()
            preuploadedAttachments = preuploadedAttachments.filterNot { remote ->
                remote.sourceKey in replacedKeys
            } + nextAttachments
            nextAttachments.forEach { remote ->
                remote.sourceKey?.let { sourceKey ->
                    attachmentUploadStates = attachmentUploadStates + (sourceKey to MailAttachmentUploadUiState(
                        progress = 100,
                        isUploaded = true,
                    ))
                }
            }
        }

        withContext(Dispatchers.Main) {
            isPreparingAttachments = false
            publish(isSending)
        }
        // Keys of regular attachments are included too. Attachments without a sourceKey are not.
        return attachments.mapNotNull { it.sourceKey }.toSet()
    }


    /**
     * Records the removal, drops the key's state and pre-upload entry, and deletes any remote copy
     * on IO. Delete failures are ignored.
     */
    fun removePreuploadedAttachment(sourceKey: String) {
        removedAttachmentSourceKeys.add(sourceKey)
        val removedRemote = preuploadedAttachments.filter { it.sourceKey == sourceKey }
        attachmentUploadStates = attachmentUploadStates - sourceKey
        preuploadedAttachments = preuploadedAttachments.filterNot { it.sourceKey == sourceKey }
        if (removedRemote.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                removedRemote.forEach { remoteFileUploader.deleteQuietly(it.fileId) }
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
        // Saving is skipped entirely while isCheckingSend is set.
        if (isCheckingSend) return
        // For autosave this fails silently. A manual save reports network_error through
        // draftSaveState.
        if (!sessionManager.isCurrent(sessionSnapshot)) {
            failDraftSaveForStaleSession(autoSave)
            return
        }
        val activeProvider = sessionManager.activeProvider
        val senderAddress = input.senderAddress.ifBlank { activeProvider.emailAddress.orEmpty() }
        // Credentials are checked only when saving to this account. Drafts for other accounts are
        // resolved later through resolveDraftAccount.
        val isSameAccountDraft = senderAddress.equals(sessionSnapshot.accountEmail, ignoreCase = true)
        if (isSameAccountDraft && !activeProvider.isCredentialsConfigured) {
            if (!autoSave) {
                val errorMsg = (LanguageManager.text("mail.compose.draft.save_failed")).replace("{error}", "IMAP")
                publish(isSending = false, event = MailSendEvent.DraftSaveFailed(errorMsg))
            }
            return
        }

        val inputHash = autoSaveKey(input)
        val contextHash = context?.let { listOf(it.mode, it.sourceMessageId, it.quoteHeader, it.quotedHtml, it.quotedText).hashCode() } ?: 0
        // Example: changing only the reply mode or quoted content leaves inputHash unchanged but
        // changes contextHash, so autosave still runs.
        val inputKey = inputHash * 31 + contextHash

        if (autoSave) {
            // An empty composer is checked only for recipients, subject, bodies, signature,
            // attachments and schedule, so sender or flag changes alone do not trigger an
            // autosave.
            if (inputKey == lastAutoSavedInputKey || (input.isEmptyForAutoSave())) {
                return
            }
            // A loaded draft the user has not changed is not rewritten by autosave, unless it is a
            // template.
            if (!isSentTemplate) {
                val unchangedInput = originalDraftInput
                if (unchangedInput != null && matchesUnchangedDraft(input, unchangedInput)) {
                    return
                }
            }
        }
        // 发送或预处理进行中时，丢弃自动保存
        if (isSending || isPreparingAttachments) {
            // A manual save during attachment preparation is queued, not dropped. The Saving state
            // keeps repeated clicks from queuing it more than once.
            if (!autoSave && !isSending) {
                // 手动保存点击：等预处理完成后再保存
                if (mutableDraftSaveState.value !is MailDraftSaveState.Saving) {
                    mutableDraftSaveState.value = MailDraftSaveState.Saving
                    pendingManualDraftJob = viewModelScope.launch {
                        // publish updates uiState when preparation ends. The queued save then runs
                        // again as a manual save with the captured input.
                        uiState.first { !it.isPreparingAttachments }
                        pendingManualDraftJob = null
                        saveDraft(input, context, false, resolveDraftAccount)
                    }
                }
            }
            // A manual save during a send fails at once with the IMAP error text.
            if (!autoSave && isSending) {
                // 发送中手动保存：直接 fail
                val errorMsg = (LanguageManager.text("mail.compose.draft.save_failed")).replace("{error}", "IMAP")
                publish(isSending = isSending, event = MailSendEvent.DraftSaveFailed(errorMsg))
            }
            // Autosaves during either task are dropped after this log line. A later input change
            // will trigger another.
            MailDebugLogger.w("MailSendClick", "草稿保存被拦截 autoSave=$autoSave isSending=$isSending isPreparingAttachments=$isPreparingAttachments")
            return
        }
        val draftData = originalDraftData
        val originalInput = originalDraftInput
        // True when the original MIME bytes can be saved as they are, with no new header.
        val originalSnapshotUnchanged = !isSentTemplate &&
            context == null &&
            draftData != null &&
            originalInput != null &&
            matchesUnchangedDraft(input, originalInput)
        // The shortcut applies only to an unchanged server draft of this account, with no reply
        // context, not yet saved in this view model, and either an autosave or a draft whose
        // header is not marked as a failed send. No data is written in that case.
        if (!isSentTemplate && savedLocalDraftId == null && context == null && mutableUiState.value.editMessageUid != null &&
            savedDraftAccountEmail.equals(senderAddress, ignoreCase = true)
        ) {
            val unchangedDraft =
                originalInput != null && matchesUnchangedDraft(input, originalInput) &&
                    lastAutoSavedInputKey == null &&
                    (autoSave || !MailSendFailureHeader.isFailed(originalDraftHeader))
            if (unchangedDraft) {
                lastAutoSavedInputKey = inputKey
                // Autosave publishes no event. A manual save publishes DraftSaved, which also sets
                // draftSaveState.
                publish(isSending = false, event = (if (autoSave) null else MailSendEvent.DraftSaved(savedDraftUid)))
                if (!autoSave) {
                    mutableDraftSaveState.value = MailDraftSaveState.Saved(
                        savedDraftUid,
                        savedDraftFolderPath ?: sessionManager.selectedMessageFolderPath
                            ?: sessionManager.draftsFolderPath,
                        savedDraftAccountEmail
                    )
                }
                return
            }
        }
        // An edited server draft whose header has not loaded yet is not saved. A new header would
        // replace the original's other headers.
        if (!originalSnapshotUnchanged && mutableUiState.value.editMessageUid != null && originalDraftHeader == null) {
            MailDebugLogger.w("MailSendStatus", "草稿邮件头尚未加载，取消保存以避免重新创建原生邮件头")
            if (!autoSave) {
                val errorMsg = (LanguageManager.text("mail.compose.draft.message_unavailable"))
                publish(isSending = false, event = MailSendEvent.DraftSaveFailed(errorMsg))
            }
            return
        }
        // Unchanged drafts pass no header. Templates always start a new one. Other drafts reuse
        // and edit the loaded header, which keeps the headers this method does not set.
        val oldHeader = if (originalSnapshotUnchanged) null else ((if (isSentTemplate) null else originalDraftHeader) ?: MailMessageHeaderFactory.create())
        oldHeader?.apply {
            setFrom(Address.addressWithDisplayName(input.senderName.trim(), senderAddress))
            // Entries that fail validation are kept as typed, so the saved draft keeps what the
            // user entered.
            setTo(parseDraftRecipients(input.to))
            setCc(parseDraftRecipients(input.cc))
            setBcc(parseDraftRecipients(input.bcc))
            setSubject(input.subject.trim())
            // A scheduled time is written in scheduledDateFormat's zone. No time removes any
            // earlier value.
            input.scheduledAtMillis?.let { setExtraHeader("X-WMail-Scheduled-Date", formatScheduledDate(it)) }
                ?: run { removeExtraHeader("X-WMail-Scheduled-Date") }
            // Drafts never carry receipt headers, whatever the input asks. The call also gives the
            // draft a new Message-ID.
            applyReadReceiptHeaders(this, false, senderAddress)
            applyReplyThreadHeaders(this, context)
        }
        // Set before the coroutine starts, so sends and autosaves started meanwhile see the save
        // as busy.
        isPreparingAttachments = true
        if (!autoSave) {
            mutableDraftSaveState.value = MailDraftSaveState.Saving
        }
        MailDebugLogger.i("MailSendClick", "草稿保存开始 autoSave=$autoSave isPreparingAttachments=$isPreparingAttachments")
        publish(isSending = false, isPreparingAttachments = true)

        viewModelScope.launch(Dispatchers.IO) {
            // The save goes on on IO with the values captured here, including the header edited
            // above.
            saveDraftCoroutine(
                isUnchangedDraft = originalSnapshotUnchanged,
                rawDraftData = draftData,
                input = input,
                header = oldHeader,
                replyForwardContext = context,
                savesToCurrentAccount = isSameAccountDraft,
                autoSave = autoSave,
                inputKey = inputKey,
                senderAddress = senderAddress,
                resolveDraftAccount = resolveDraftAccount
            )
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
        // The error is emitted directly because publish drops everything once the session is
        // stale.
        if (!sessionManager.isCurrent(sessionSnapshot)) {
            MailDebugLogger.w("MailSendClick", "发送忽略_会话已变化")
            mutableEvents.tryEmit(MailSendEvent.Error(LanguageManager.text("network_error")))
            return
        }
        // Validation comes before the busy check, so input errors show even while another task
        // runs.
        validateSendInput(input)?.let { error ->
            MailDebugLogger.w("MailSendClick", "发送输入校验失败 reason=${error.name}")
            publish(isSending = false, event = MailSendEvent.InputError(error))
            return
        }
        // A second click during any send, preparation or send check is ignored without an event.
        if (isSending || isPreparingAttachments || isCheckingSend) {
            logSendState("发送忽略_已有发送任务", 5)
            return
        }
        // 有原始附件时先预处理；否则直接分发到各发送路径
        if (input.attachments.any { it.originalSource != null }) {
            // Original attachments are read first. handleOriginalAttachmentsResult then picks the
            // same paths as the branches below.
            prepareOriginalAttachmentsForSend(input, context, onComplete)
        } else if (input.scheduledAtMillis != null || scheduledTaskNo != null) {
            sendScheduled(input, context, composeMailConfig, false)
        } else if (isCorporateMailbox) {
            sendViaMailGate(input, context, onComplete)
        } else {
            sendWithMailConfig(input, context, composeMailConfig, false, onComplete)
        }
    }


    /**
     * 发送单个请求（会话已变化时忽略）
     */
    fun send(request: MailSendRequest, prepareOriginalAttachments: Boolean = false) {
        // A stale session ignores the request without an event.
        if (!sessionManager.isCurrent(sessionSnapshot)) return
        send(listOf(request), prepareOriginalAttachments)
    }


    /**
     * Hands built requests to MailSendStatusManager and routes its result to onSmtpResult. A busy
     * view model, an empty list and a provider without credentials are all rejected with the
     * provider-not-configured message, which names the first request's provider or the active one.
     */
    internal fun send(
        requests: List<MailSendRequest>,
        prepareOriginalAttachments: Boolean,
        onValidated: (() -> Unit)? = null
    ) {
        if (isSending || requests.isEmpty() || requests.any { !it.provider.isCredentialsConfigured }) {
            publish(
                isSending = false,
                event = MailSendEvent.Error(
                    LanguageManager.text("mail.compose.provider_not_configured")
                        .replace("{provider}", LanguageManager.text((requests.firstOrNull()?.provider ?: sessionManager.activeProvider).displayNameKey))
                )
            )
            return
        }
        // Set and published before the hand-off, so the UI shows sending while the request is
        // queued.
        isSending = true
        MailDebugLogger.i("MailSendClick", "SMTP任务状态_进入发送 isSending=$isSending")
        publish(isSending = true)
        if (!MailSendStatusManager.send(requests, prepareOriginalAttachments) { success, error ->
            onSmtpResult(success, error, onValidated)
        }) {
            // A refused hand-off clears the flag and reports the failure both to
            // MailSendStatusManager and to the UI.
            isSending = false
            val message = LanguageManager.text("mail.compose.provider_not_configured")
                .replace("{provider}", LanguageManager.text(sessionManager.activeProvider.displayNameKey))
            MailSendStatusManager.publishFailure(message)
            publish(isSending = false, event = MailSendEvent.Error(message))
        }
    }


    /**
     * Carries a localized limit message out of runCatching, so notifySendFailed shows it instead
     * of a generic error.
     */
    class MailConfigLimitException(val errorMessage: String) : Exception(errorMessage)
}
