package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.domain.compose.EmailRecipientRules
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.business.accountsettings.TenantMailConfigModel
import com.android.steadywork.email.original.data.business.accountsettings.UserDefaultSignatureType
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.libmailcore.Address
import com.libmailcore.MessageHeader
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MailSendViewModel : BaseViewModel() {
    private var composeInitialized: Boolean = false
    private var composeMailConfig: TenantMailConfigModel? = null
    private var editLoadJob: Job? = null
    private var isCorporateMailbox: Boolean = false
    private var isSending: Boolean = false
    private var isSentTemplate: Boolean = false
    private var lastAutoSavedInputKey: Int? = null
    private var originalDraftData: ByteArray? = null
    private var originalDraftHeader: MessageHeader? = null
    private var originalDraftInput: MailSendEditInput? = null
    private var savedDraftUid: Long? = null
    private var savedLocalDraftId: String? = null
    private var scheduledDraftAtMillis: Long? = null
    private var scheduledTaskNo: String? = null
    private val mutableUiState = MutableStateFlow(MailSendUiState())
    private val mutableDraftSaveState = MutableStateFlow<MailDraftSaveState?>(null)
    val draftSaveState: StateFlow<MailDraftSaveState?> = mutableDraftSaveState.asStateFlow()
    private val sessionManager: MailSessionManager = MailSessionManager.getInstance()
    private val sessionSnapshot: MailSessionSnapshot = sessionManager.snapshot()
    private var attachmentUploadStates: Map<String, MailAttachmentUploadUiState>
    private var originalDraftRecipients: List<Address>
    private var savedDraftAccountEmail: String
    val uiState: StateFlow<MailSendUiState>
    val events: SharedFlow<MailSendEvent>

    private fun validateAttachmentLimits(
        attachments: List<MailSendAttachment>,
        remoteAttachments: List<MailSendRemoteAttachment> = emptyList(),
        body: String? = null
    ): String? {
        val config = composeMailConfig
        // A missing or negative limit falls back to 20 attachments; 0 turns attachments off.
        val maxAttachmentCount = config?.maxAttachmentCount?.takeIf { it >= 0 } ?: 20
        // Inline attachments do not count toward the attachment limit
        val countedAttachments = attachments.filter { it.inlineToken == null }
        val countedRemoteAttachments = remoteAttachments.filter { it.inlineToken == null }
        // When attachments are off, a message about them being disabled is shown instead of the
        // count message.
        if (maxAttachmentCount == 0 && (countedAttachments.isNotEmpty() || countedRemoteAttachments.isNotEmpty())) {
            return LanguageManager.text("mail.compose.attach.selection_count_disabled")
        }
        // Local and remote non-inline attachments share one count limit.
        if (countedAttachments.size + countedRemoteAttachments.size > maxAttachmentCount) {
            return LanguageManager.text("mail.compose.attach.too_many")
                .replace("{count}", maxAttachmentCount.toString())
        }
        // A missing or negative size limit means no size check at all.
        val maxMessageSizeMb = config?.maxMessageSizeMb?.takeIf { it >= 0 }
        if (maxMessageSizeMb != null) {
            // For example, 25 MB allows 26,214,400 bytes.
            val maxMessageBytes = maxMessageSizeMb * 1048576L
            // Large attachments are sent as links; inline ones count only while the body still references them
            val localBytes = attachments
                .filter {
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
            if (localBytes + remoteBytes > maxMessageBytes) {
                return LanguageManager.text("mail.compose.attach.message_too_large")
            }
        }
        return null
    }

    private fun validateRecipientFields(input: MailSendInput): MailSendInputError? {
        // Entries may be split by comma, semicolon or newline; blank entries are dropped.
        val recipientGroups = listOf(input.to, input.cc, input.bcc).map { field ->
            field.split(',', ';', '\n').map { it.trim() }.filter { it.isNotEmpty() }
        }
        val recipients = recipientGroups.flatten()
        val addresses = recipients.mapNotNull { parseRecipientAddress(it) }
        // Any entry that fails to parse makes the whole input invalid.
        if (addresses.size != recipients.size) {
            return MailSendInputError.INVALID_RECIPIENT
        }
        val normalizedMailboxes = addresses.map { EmailRecipientRules.normalize(it.mailbox() ?: "") }
        // Duplicates are found across To, Cc and Bcc together, after normalizing.
        if (normalizedMailboxes.toSet().size != normalizedMailboxes.size) {
            return MailSendInputError.DUPLICATE_RECIPIENT
        }
        // The limit of 1000 applies to each field on its own, not to the total. Invalid and
        // duplicate errors are reported first.
        if (recipientGroups.any { it.size > 1000 }) {
            return MailSendInputError.RECIPIENT_COUNT_LIMIT
        }
        return null
    }

    private fun validateSendInput(input: MailSendInput): MailSendInputError? {
        // Only the To field decides whether a recipient exists; entries in Cc or Bcc alone still
        // give MISSING_RECIPIENT.
        if (input.to.split(',', ';', '\n').any { it.trim().isNotEmpty() }) {
            return validateRecipientFields(input)
        }
        return MailSendInputError.MISSING_RECIPIENT
    }

    fun consumeDraftSaveResult() {
        mutableDraftSaveState.value = null
    }

    fun consumeExpiredDraftAttachmentsNotice() {
        mutableUiState.update { it.copy(showExpiredDraftAttachmentsNotice = false) }
    }

    fun initializeCompose(
        draftUid: Long?,
        isCorporateMailbox: Boolean,
        savedLocalDraftId: String?,
        asSentTemplate: Boolean
    ) {
        // A stale session or a repeat call is ignored, so a second call with another draft changes
        // nothing.
        if (!sessionManager.isCurrent(sessionSnapshot) || composeInitialized) return
        composeInitialized = true
        this.isCorporateMailbox = isCorporateMailbox
        // A sent template needs a server uid and no local draft id. Its uid is then not kept as
        // savedDraftUid, so the source message is not treated as the draft being saved.
        isSentTemplate = asSentTemplate && draftUid != null && savedLocalDraftId == null
        savedDraftAccountEmail = sessionSnapshot.accountEmail
        // A new message clears all state left by an earlier draft or schedule.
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
            savedDraftUid = if (!isSentTemplate) draftUid else null
            this.savedLocalDraftId = savedLocalDraftId
            lastAutoSavedInputKey = null
        }
        val activeProvider = sessionManager.activeProvider
        publish(
            isSending,
            senderName = LanguageManager.text(activeProvider.displayNameKey),
            senderAddress = activeProvider.emailAddress ?: "",
            isCorporateMailbox = isCorporateMailbox,
            editingDraftUid = draftUid
        )
        // Non-corporate mailboxes skip the fetch, so the limits come from whatever
        // composeMailConfig holds. When it is null, that means 20 attachments and no size limit.
        if (isCorporateMailbox) {
            refreshComposeMailConfig()
        }
        if (draftUid != null) {
            loadDraftForEditing(draftUid, savedLocalDraftId)
        }
    }

    fun loadDefaultSignature(signatureType: UserDefaultSignatureType) {
    }

    fun markAttachmentUploadFailed(sourceKey: String) {
        // A new failure replaces any earlier state for the same sourceKey.
        attachmentUploadStates = attachmentUploadStates + (sourceKey to MailAttachmentUploadUiState(failed = true))
        publish(isSending)
    }

    public override fun onCleared() {
        // Cancel a running draft load before dropping the header it may still write.
        editLoadJob?.cancel()
        originalDraftHeader = null
        super.onCleared()
    }
}
