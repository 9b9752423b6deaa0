package com.android.steadywork.email.original.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.business.mailgate.WMailSmtpSendAttachment
import com.android.steadywork.email.original.data.business.mailgate.WMailSmtpSendFileReference
import com.android.steadywork.email.original.data.business.mailgate.WMailSmtpSendRequest
import com.android.steadywork.email.original.data.mailcore.MailSendStatusManager
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.libmailcore.MessageHeader
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class MailSendViewModel(
    private val contentBuilder: MailSendContentBuilder
) : BaseViewModel<MailSendUiState, MailSendEvent>() {

    private companion object

    override val mutableUiState = MutableStateFlow(MailSendUiState())

    private val sessionManager = MailSessionManager.getInstance()

    private var isSentTemplate = false
    private var originalDraftHeader: MessageHeader? = null
    private var isSending = false
    private var isPreparingAttachments = false
    private var savedLocalDraftId: String? = null
    private var savedDraftUid: Long? = null
    private var savedDraftFolderPath: String? = null

    /**
     * Sends through the mail gate, first re-entering itself after any attachment upload, so one
     * tap may pass through here two or three times before the request goes out.
     */
    private fun sendViaMailGate(
        input: MailSendInput,
        replyForwardContext: MailReplyForwardContext?,
        onSent: () -> Unit,
        temporaryRemoteAttachments: List<MailSendRemoteAttachment> = mutableListOf(),
        reuseOriginalMessageAttachments: Boolean = false
    ) {
        val provider = sessionManager.getActiveProvider()
        // Falls back to the active provider's address when the form leaves the sender blank.
        val senderAddress = input.senderAddress.ifBlank { provider.emailAddress.orEmpty() }
        val toRecipients = parseRecipients(input.to)
        val ccRecipients = parseRecipients(input.cc)
        val bccRecipients = parseRecipients(input.bcc)
        val allRecipients = mergeUniqueRecipients(toRecipients, ccRecipients, bccRecipients)
        val normalizedInput = missingPreuploadedAttachments(input)
        val sizeError = validateAttachmentLimits(
            normalizedInput.attachments + normalizedInput.inlineAttachments,
            input.preuploadedAttachments,
            input.body
        )
        // A size error stops the send before any upload starts.
        if (sizeError != null) {
            publish(isSending = false, error = MailSendEvent.Error(sizeError))
            return
        }
        // Only original-message attachments that are large and not yet reused remotely are
        // uploaded here.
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
            viewModelScope.launch(Dispatchers.IO) {
                // Turns the large attachments of the original message into remote ones, then sends again.
                val preparedInput = uploadOriginalMessageAttachments(input, largeOriginalAttachments)
                withContext(Dispatchers.Main) {
                    isPreparingAttachments = false
                    // The reuse flag is left at its default of false, so this second pass never
                    // uploads the original attachments again.
                    sendViaMailGate(preparedInput, replyForwardContext, onSent)
                }
            }
            return
        }
        // This is the same set later built as remoteAttachments, but not yet deduplicated.
        val knownRemoteAttachments = input.preuploadedAttachments +
            input.attachments.mapNotNull { it.reusedRemoteAttachment } +
            temporaryRemoteAttachments
        // Ordinary (not large, not inline) remote attachments have to be prepared before sending.
        if (knownRemoteAttachments.any { it.inlineToken == null && !it.isLargeAttachment }) {
            isPreparingAttachments = true
            publish(isSending = false, isPreparingAttachments = true)
            viewModelScope.launch(Dispatchers.IO) {
                runCatching {
                    val preparedInput = input.copy(
                        preuploadedAttachments = input.preuploadedAttachments + temporaryRemoteAttachments
                    )
                    prepareOrdinaryRemoteAttachments(preparedInput)
                }.fold(
                    onSuccess = { (preparedInput, preparedRemoteAttachments) ->
                        withContext(Dispatchers.Main) {
                            isPreparingAttachments = false
                            // The prepared remote attachments come back as temporary ones, so the
                            // next pass sends only once none of them is ordinary.
                            sendViaMailGate(preparedInput, replyForwardContext, onSent, preparedRemoteAttachments)
                        }
                    },
                    onFailure = {
                        withContext(Dispatchers.Main) {
                            isPreparingAttachments = false
                            // On failure the preparing state is cleared and nothing is sent or
                            // reported.
                            publish(isSending = false, isPreparingAttachments = false)
                        }
                    }
                )
            }
            return
        }
        // The same file reached by several routes is kept once, keyed by file id and name.
        val remoteAttachments = buildList {
            addAll(input.preuploadedAttachments)
            input.attachments.mapNotNull { it.reusedRemoteAttachment }.forEach(::add)
            addAll(temporaryRemoteAttachments)
        }.distinctBy { it.fileId to it.fileName }
        logSendMailInfo(input, allRecipients, remoteAttachments, "mailgate")
        val largeRemoteReferences = remoteAttachments
            .filter { it.inlineToken == null && it.isLargeAttachment }
            .map { remote ->
                WMailSmtpSendAttachment(
                    downloadUrl = remote.downloadUrl,
                    fileName = remote.fileName,
                    fileSize = remote.size,
                    mimeType = remote.mimeType,
                    fileType = remote.fileName.attachmentFileType(),
                    createDate = remote.createDate?.takeIf { it.isNotBlank() }
                        ?: Date().formatMailAttachmentCreateDate()
                )
            }
        // Null source keys are dropped here, so attachments without a key are never treated as
        // reused.
        val reusedSourceKeys = remoteAttachments.mapNotNull { it.sourceKey }.toSet()
        val regularAttachments = input.attachments.filter { it.sourceKey !in reusedSourceKeys }
        // An inline image is sent only while the body still holds its token, so images deleted
        // from the text are dropped.
        val inlineAttachments = input.inlineAttachments.filter {
            it.inlineToken != null &&
                input.body.contains(it.inlineToken) &&
                it.sourceKey !in reusedSourceKeys
        }
        // Attachments that already have a remote copy go out as links, not as file parts. If two
        // attachments share a token, both get the same content id.
        val fileAttachments = (regularAttachments + inlineAttachments)
            .filter { it.reusedRemoteAttachment == null }
        // Each inline image gets its own content id for the html body.
        val inlineTokenCids = fileAttachments
            .filter { it.inlineToken != null }
            .associate { attachment ->
                attachment.inlineToken.orEmpty() to UUID.randomUUID().toString()
            }
        // The field name ties each reference to the part built at the same index below, so both
        // lists must keep the same order.
        val fileReferences = fileAttachments.mapIndexed { index, attachment ->
            WMailSmtpSendFileReference(
                fieldName = "file_$index",
                cid = inlineTokenCids[attachment.inlineToken],
                fileType = attachment.fileName.attachmentFileType()
            )
        }
        val parts = fileAttachments.mapIndexed { index, attachment ->
            val mediaType = attachment.mimeType.toMediaTypeOrNull()
            // A local file is streamed. Without one, the in-memory data is required.
            val body = attachment.localFile?.asRequestBody(mediaType)
                ?: attachment.requireData().toRequestBody(mediaType)
            MultipartBody.Part.createFormData(
                fileReferences[index].fieldName,
                attachment.fileName,
                body
            )
        }
        // Content ids replace the inline tokens only when an html body exists.
        val html = contentBuilder.createScheduledHtmlBody(input, replyForwardContext, remoteAttachments)?.let { source ->
            var replaced = source
            inlineTokenCids.forEach { (token, cid) ->
                replaced = contentBuilder.replaceInlineImageSource(replaced, token, "cid:$cid")
            }
            replaced
        }
        // With separate sending, every recipient goes into the to list and cc and bcc stay empty.
        // References are the source references plus the source message id, blanks removed,
        // duplicates dropped in order: [a, b] and b give [a, b].
        val request = WMailSmtpSendRequest(
            senderEmail = senderAddress,
            senderName = input.senderName.trim().ifEmpty { null },
            isSentTemplate = false,
            toList = (if (input.separateSend) allRecipients else toRecipients).mapNotNull { it.mailbox() },
            ccList = if (input.separateSend) emptyList() else ccRecipients.mapNotNull { it.mailbox() },
            bccList = if (input.separateSend) emptyList() else bccRecipients.mapNotNull { it.mailbox() },
            sendIndividually = input.separateSend,
            subject = input.subject.trim(),
            textBody = contentBuilder.createScheduledTextBody(input, replyForwardContext),
            htmlBody = html,
            fileReferences = fileReferences,
            inReplyTo = replyForwardContext?.sourceMessageId?.takeIf { it.isNotBlank() },
            references = replyForwardContext?.sourceReferences
                .orEmpty()
                .plus(listOfNotNull(replyForwardContext?.sourceMessageId))
                .filter { it.isNotBlank() }
                .distinct(),
            attachments = largeRemoteReferences
        )
        // A sent template never carries over the original draft header.
        val originalHeader = originalDraftHeader?.takeIf { !isSentTemplate }
        val draftRequest = suspend {
            createMailGateDraftRequest(
                input,
                allRecipients,
                toRecipients,
                ccRecipients,
                bccRecipients,
                originalHeader,
                provider,
                senderAddress,
                replyForwardContext,
                remoteAttachments
            )
        }
        // A server draft is replaced only when no local draft was saved and this is not a sent
        // template.
        val replaceDraftUid = if (savedLocalDraftId == null && !isSentTemplate) {
            savedDraftUid ?: mutableUiState.value.editMessageUid
        } else {
            null
        }
        val expectedDraftFolder = savedDraftFolderPath ?: sessionManager.getSelectedMessageFolderPath()
        // Group addresses are trimmed and lowercased with Locale.ROOT, so matching does not follow
        // the device locale. Duplicates merge and insertion order is kept.
        val accepted = MailSendStatusManager.sendViaMailGate(
            request = request,
            parts = parts,
            draftRequest = draftRequest,
            replaceDraftUid = replaceDraftUid,
            expectedDraftFolderPath = expectedDraftFolder,
            replaceLocalDraftId = savedLocalDraftId,
            groupRecipientAddresses = input.groupRecipientAddresses
                .mapTo(linkedSetOf()) { it.trim().lowercase(Locale.ROOT) }
        ) {
            isSending = false
            onSent()
        }
        // When the manager refuses the send, it is reported as a network error and the sending
        // state stays off.
        if (!accepted) {
            publish(isSending = false, error = MailSendEvent.Error(LanguageManager.text("network_error")))
            return
        }
        isSending = true
        publish(isSending = true)
    }

}
