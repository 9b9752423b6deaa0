package com.android.steadywork.email.original.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.business.accountsettings.TenantMailConfigModel
import com.android.steadywork.email.original.data.mailcore.MailMessageHeaderFactory
import com.android.steadywork.email.original.data.mailcore.MailSendFailureHeader
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.libmailcore.Address
import com.libmailcore.MessageHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MailSendViewModel(
    private val contactDbManager: ContactDbManager,
    private val attachmentManager: MailSendAttachmentManager,
    private val aiAssistRepository: AiAssistRepository,
    private val messageEditabilityManager: MailMessageEditabilityManager
) : BaseViewModel() {

    private val sessionManager = MailSessionManager.getInstance()

    private val mutableUiState = MutableStateFlow(MailSendUiState())

    val uiState: StateFlow<MailSendUiState> = mutableUiState

    private var isSending = false
    private var isPreparingAttachments = false
    private var isSentTemplate: Boolean = false
    private var scheduledTaskNo: String? = null
    private var originalDraftData: ByteArray? = null
    private var originalDraftHeader: MessageHeader? = null
    private var originalDraftInput: MailSendEditInput? = null
    private var originalDraftRecipients: List<Address> = emptyList()
    private var savedLocalDraftId: String? = null
    private var savedDraftFolderPath: String? = null
    private var savedDraftUid: Long? = null
    private val contentBuilder = MailSendContentBuilder()

    fun send(input: MailSendInput, replyForwardContext: MailReplyForwardContext? = null, onSuccess: (() -> Unit)? = null) {
        MailDebugLogger.i("MailSendClick", "发信弹窗读取配置开始 subject=${MailDebugLogger.preview(input.subject)} scheduledAtMillis=${input.scheduledAtMillis}")
        viewModelScope.launch(Dispatchers.IO) {
            val tenantId = sessionManager.getActiveProvider().tenantIdOrDefault()
            // If reading the tenant config fails, the default model is used, so the send goes
            // ahead instead of failing.
            val configModel = runCatching { ConfigurationService.getTenantMailConfig(tenantId) }.getOrElse {
                MailDebugLogger.e("MailSendStatus", "读取租户邮件配置弹窗失败 tenantId=$tenantId", it)
                TenantMailConfigModel.Default
            }
            // If the basic config cannot be read, external sending is allowed.
            val allowExternalSend = runCatching { ConfigurationService.getTenantBasicConfig(tenantId).allowExternalSend }.getOrDefault(true)
            MailDebugLogger.i("MailSendStatus", "发信前读取配置弹窗_拿到结果 tenantId=$tenantId enableReadReceipt=${configModel.enableReadReceipt} sizeLimit=${configModel.sizeLimit} attachmentCount=${configModel.attachmentCount} attachmentSizeLimit=${configModel.attachmentSizeLimit}")
            // The rest runs on Main because it publishes UI state and reads and writes the sending
            // flags.
            withContext(Dispatchers.Main) {
                sendWithMailConfig(input, replyForwardContext, configModel, allowExternalSend, onSuccess)
            }
        }
    }

    private fun EmailProvider.tenantIdOrDefault(): String {
        return emailAddress?.substringAfter('@')
            ?.substringBefore('/')
            ?.lowercase()
            ?.takeIf { it.isNotBlank() }
            ?: TenantMailConfigModel.DEFAULT_TENANT_ID
    }

    private fun sendWithMailConfig(
        input: MailSendInput,
        replyForwardContext: MailReplyForwardContext?,
        configModel: TenantMailConfigModel,
        allowExternalSend: Boolean,
        onSuccess: (() -> Unit)?
    ) {
        MailDebugLogger.i("MailSendClick", "进入邮件配置与内容构建")
        // Scheduled sending is not supported here. Both a new schedule time and an existing
        // scheduled task are turned away with the "feature in development" message.
        if (input.scheduledAtMillis != null || scheduledTaskNo != null) {
            publish(event = MailSendEvent.Error(LanguageManager.text("mail.detail.feature_in_dev")
                    .replace("{action}", LanguageManager.text("mail.compose.format.send.schedule"))))
            return
        }
        val provider = sessionManager.getActiveProvider()
        val formContent = input.body
        val draftData = originalDraftData
        // A blank sender field falls back to the provider's address, or to an empty string when
        // the provider has none.
        val effectiveSenderAddress = input.senderAddress.ifBlank { provider.emailAddress.orEmpty() }
        // An unchanged draft is sent again as its original MIME data.
        if (!isSentTemplate && replyForwardContext == null && draftData != null && originalDraftInput != null && originalDraftRecipients.isNotEmpty() && matchesUnchangedDraft(input, originalDraftInput!!)) {
            if (isExternalSendDenied(effectiveSenderAddress, originalDraftRecipients, configModel, allowExternalSend)) {
                publish(event = MailSendEvent.Error(LanguageManager.text("mail.compose.external_send_denied")))
                return
            }
            MailDebugLogger.i("MailSendStatus", "草稿未修改，直接发送原始 MIME: dataBytes=${draftData.size}, recipients=${originalDraftRecipients.size}")
            val senderAddressForSend = Address.addressWithDisplayName(input.senderName.trim(), effectiveSenderAddress)
            val requestData = MailSendFailureHeader.update(draftData, false)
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
            publish(event = MailSendEvent.Error(LanguageManager.text("mail.compose.external_send_denied")))
            return
        }
        val attachmentCheckInput = missingPreuploadedAttachments(input)
        val attachmentLimitMessage = validateAttachmentLimits(attachmentCheckInput.attachments + attachmentCheckInput.inlineAttachments, input.preuploadedAttachments, formContent)
        if (attachmentLimitMessage != null) {
            MailDebugLogger.w("MailSendClick", "发送被拦截：邮件配置限制")
            publish(event = MailSendEvent.Error(attachmentLimitMessage))
            return
        }
        // Each unique recipient gets its own message with only that address in To. No Cc or Bcc
        // header is set, so recipients do not see each other.
        val buildRequests = if (input.separateSend) {
            allRecipients.map { recipient ->
                val to = listOf(recipient)
                val messageHeader = MailMessageHeaderFactory.create().apply {
                    setFrom(senderAddress)
                    setTo(to)
                    setSubject(input.subject.trim())
                }
                applyReadReceiptHeaders(messageHeader, false, effectiveSenderAddress)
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
            applyReadReceiptHeaders(messageHeader, false, effectiveSenderAddress)
            applyReplyThreadHeaders(messageHeader, replyForwardContext)
            // One message carries every unique recipient. Bcc addresses stay in the recipient list
            // even though they are a separate header field.
            listOf(allRecipients to messageHeader)
        }
        // This guard sits after header building, so a call made while a send or attachment
        // preparation is running still builds headers but is then dropped without any message.
        if (isSending || isPreparingAttachments) {
            MailDebugLogger.w("MailSendClick", "邮件构建忽略_已有发送任务")
            return
        }
        val hasAttachments = input.preuploadedAttachments.isNotEmpty()
        MailDebugLogger.sendAttachment(
            stage = "send_attachment_check",
            attachmentCount = input.attachments.size + input.inlineAttachments.size,
            localAttachmentCount = input.attachments.size,
            inlineAttachmentCount = input.inlineAttachments.size
        )
        // The flag is set on the main thread before the IO work starts, so a second tap in the
        // meantime stops at the guard above.
        isPreparingAttachments = true
        MailDebugLogger.i("MailSendClick", "邮件构建状态_开始附件处理 hasAttachments=$hasAttachments isPreparingAttachments=true")
        publish(false, isPreparingAttachments = true)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val (uploadedInput, remoteAttachments) = prepareOrdinaryRemoteAttachments(input)
                logSendMailInfo(uploadedInput, allRecipients, remoteAttachments, "smtp")
                buildRequests.map { (recipients, messageHeader) ->
                    val data = contentBuilder.buildMessageData(uploadedInput, messageHeader, replyForwardContext, remoteAttachments)
                    MailSendRequest(provider, senderAddress, recipients, data)
                }.also {
                    // Limits are checked again once the remote attachments are prepared.
                    val uploadedAttachmentCheckInput = missingPreuploadedAttachments(input)
                    val uploadedAttachmentLimitMessage = validateAttachmentLimits(uploadedAttachmentCheckInput.attachments + uploadedAttachmentCheckInput.inlineAttachments, input.preuploadedAttachments,formContent
                    )
                    if (uploadedAttachmentLimitMessage != null) throw MailConfigLimitException(uploadedAttachmentLimitMessage)
                }
            }.onSuccess { requests ->
                withContext(Dispatchers.Main) { notifySendPrepared(requests, onSuccess) }
            }.onFailure { error ->
                val limitMessage = (error as? MailConfigLimitException)?.errorMessage
                // Limit failures are an expected rejection, so only other failures are logged as
                // errors. Their message still reaches notifySendFailed.
                if (limitMessage == null) {
                    MailDebugLogger.e("MailSendStatus", "附件上传或邮件构建失败，未提交 SMTP", error)
                }
                withContext(Dispatchers.Main) { notifySendFailed(error, limitMessage, hasAttachments) }
            }
        }
    }

    private fun parseRecipients(raw: String): List<Address> {
        // Entries that do not parse as RFC 822 addresses are dropped without an error, so an input
        // with no valid address gives an empty list.
        return contactDbManager.splitRecipientInputs(raw).mapNotNull { Address.addressWithRFC822String(it) }
    }

    private fun mergeUniqueRecipients(vararg recipientGroups: List<Address>): List<Address> {
        val uniqueRecipients = linkedMapOf<String, Address>()
        recipientGroups.forEach { group ->
            group.forEach { uniqueRecipients.putIfAbsent(it.mailbox.lowercase(), it) }
        }
        return uniqueRecipients.values.toList()
    }

    private fun matchesUnchangedDraft(formInput: MailSendInput, originalDraftInput: MailSendEditInput): Boolean {
        // Only subject (trimmed), exact body, a blank receivedDate and no preuploaded attachments
        // are compared. Recipient fields are not part of the match.
        return formInput.subject.trim() == originalDraftInput.subject.trim() && formInput.body == originalDraftInput.body && formInput.receivedDate.isNullOrBlank() && formInput.preuploadedAttachments.isEmpty()
    }

    /**
     * The message is kept as a field so the failure handler can show the limit text instead of a
     * generic error.
     */
    class MailConfigLimitException(val errorMessage: String) : Exception(errorMessage)

    private companion object
}
