package com.android.steadywork.email.original.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.business.BusinessComponent
import com.android.steadywork.email.original.data.business.accountsettings.TenantMailConfigModel
import com.android.steadywork.email.original.data.business.scheduledmail.ScheduledMailAttachment
import com.android.steadywork.email.original.data.business.scheduledmail.ScheduledMailFileReference
import com.android.steadywork.email.original.data.business.scheduledmail.ScheduledMailRequest
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.libmailcore.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class MailSendViewModel : BaseViewModel() {

    private var isPreparingAttachments = false

    private var isSending = false

    // 当前存储的定时 Task No
    private var scheduledTaskNo: String? = null

    private val sessionManager: MailSessionManager = MailSessionManager.getInstance()

    private val contentBuilder = MailSendContentBuilder()

    private var preuploadedAttachments: List<MailSendRemoteAttachment> = emptyList()

    private companion object

    private fun sendScheduled(
        input: MailSendInput,
        replyForwardContext: MailReplyForwardContext?,
        tenantMailConfig: TenantMailConfigModel,
        hasQualifiedSubscriptionPlan: Boolean
    ) {
        val provider = sessionManager.getActiveProvider()
        Address.addressWithMailbox(provider.emailAddress)
        val to = parseRecipients(input.to)
        val cc = parseRecipients(input.cc)
        val bcc = parseRecipients(input.bcc)
        val allRecipients = mergeUniqueRecipients(to, cc, bcc)
        if (isExternalSendDenied(
                senderAddress = provider.emailAddress,
                syncRecipients = allRecipients,
                tenantMailConfig = tenantMailConfig,
                hasQualifiedSubscriptionPlan = hasQualifiedSubscriptionPlan
            )
        ) {
            publish(
                isSending = false,
                mailSendEvent = MailSendEvent.Error(LanguageManager.text("mail.compose.external_send_denied"))
            )
            return
        }
        // Checked after the external-send policy, so a denied send still publishes its error even
        // while another send or upload is running.
        if (isSending || isPreparingAttachments) return
        val normalizedInput = missingPreuploadedAttachments(input)
        validateAttachmentLimits(
            remoteAttachments = normalizedInput.attachments + normalizedInput.inlineAttachments,
            preuploadedAttachments = input.preuploadedAttachments,
            body = input.body
        )?.let {
            publish(isSending = false, mailSendEvent = MailSendEvent.Error(it))
            return
        }
        val inputAttachmentRemoteAttachments = input.attachments.mapNotNull { it.reusedRemoteAttachment }
        val hasRemoteAttachments = (input.preuploadedAttachments + inputAttachmentRemoteAttachments).isNotEmpty()
        // Set before the coroutine starts, so a second call returns at the in-flight guard until
        // the work below finishes.
        isPreparingAttachments = true
        publish(isSending = false, isPreparingAttachments = true)
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                val (uploadInput, uploadedAttachments) = prepareOrdinaryRemoteAttachments(input)
                val sendInput = missingPreuploadedAttachments(uploadInput)

                // Only attachments not reused from an earlier upload become multipart files: every
                // ordinary one, plus inline ones whose token still appears in the body or whose
                // source key starts with "prefill-inline:".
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

                // Entry i describes filesPart[i]: both use the same list and index, so the field
                // name "file_2" ties the third part to its metadata. Non-inline files get a null
                // content id.
                val metadata = localFileAttachments.mapIndexed { index, attachment ->
                    ScheduledMailFileReference(
                        fieldName = "file_$index",
                        contentId = contentIdByToken[attachment.inlineToken],
                        type = attachmentFileType(attachment.fileName)
                    )
                }

                val filesPart = localFileAttachments.mapIndexed { index, attachment ->
                    val mediaType = attachment.mimeType.toMediaTypeOrNull()
                    // A local file is streamed from disk; otherwise the attachment's data is sent
                    // from memory.
                    val body = attachment.localFile
                        ?.asRequestBody(mediaType)
                        ?: attachment.requireData().toRequestBody(mediaType)
                    MultipartBody.Part.createFormData(
                        metadata[index].fieldName,
                        attachment.fileName,
                        body
                    )
                }
                // Each inline token in the HTML is swapped for its content id. For example, a
                // token mapped to "abc" becomes the source "cid:abc". A null body stays null.
                val html = contentBuilder.createScheduledHtmlBody(
                    input = sendInput,
                    replyForwardContext = replyForwardContext,
                    remoteAttachments = uploadedAttachments
                )?.let { rawHtml ->
                    contentIdByToken.entries.fold(rawHtml) { result, (inlineToken, contentId) ->
                        contentBuilder.replaceInlineImageSource(result, inlineToken, "cid:$contentId")
                    }
                }
                logSendMailInfo(
                    input = input,
                    syncRecipients = allRecipients,
                    remoteAttachments = uploadedAttachments,
                    mode = "scheduled"
                )
                // With separate sending, every merged recipient goes into "to" and cc and bcc are
                // left empty. Recipients with no mailbox or a blank one are dropped in every list.
                val scheduledRequest = ScheduledMailRequest(
                    fromAlias = input.senderName.trim().takeIf { it.isNotEmpty() },
                    isReadReceipt = input.readReceipt,
                    to = (if (input.separateSend) allRecipients else to).mapNotNull { recipient ->
                        recipient.mailbox()?.takeIf { mailbox -> mailbox.isNotBlank() }
                    },
                    cc = if (input.separateSend) emptyList() else cc.mapNotNull { recipient ->
                        recipient.mailbox()?.takeIf { mailbox -> mailbox.isNotBlank() }
                    },
                    bcc = if (input.separateSend) emptyList() else bcc.mapNotNull { recipient ->
                        recipient.mailbox()?.takeIf { mailbox -> mailbox.isNotBlank() }
                    },
                    isSeparate = input.separateSend,
                    title = sendInput.subject.trim(),
                    content = contentBuilder.createScheduledTextBody(input = sendInput, replyForwardContext = replyForwardContext),
                    html = html,
                    files = uploadedAttachments.filter { it.inlineToken == null && it.isLargeAttachment() }.map { attachment ->
                        ScheduledMailAttachment(
                            url = attachment.downloadUrl,
                            name = attachment.fileName,
                            size = attachment.size,
                            mime = attachment.mimeType,
                            type = attachmentFileType(attachment.fileName)
                        )
                    },
                    file = metadata,
                    scheduledDate = sendInput.scheduledAtMillis?.let(::formatScheduledDate),
                    taskNo = scheduledTaskNo,
                    clientId = java.util.UUID.randomUUID().toString()
                )
                // This call runs on Dispatchers.Default. Any throw from upload, body building or
                // submission ends up in onFailure.
                BusinessComponent.scheduledMailRepository.send(scheduledRequest, filesPart)
            }.onSuccess { result ->
                withContext(Dispatchers.Main) {
                    // The flag is reset on the main thread in both outcomes, so a later send is
                    // not blocked by the guard.
                    isPreparingAttachments = false
                    publish(isSending = false, isPreparingAttachments = false)
                }
            }.onFailure { throwable ->
                MailDebugLogger.e("MailSendStatus", "定时邮件附件上传或提交失败", throwable)
                withContext(Dispatchers.Main) {
                    // The failure is logged but not published as an error event. The UI only sees
                    // preparation end.
                    isPreparingAttachments = false
                    publish(isSending = false, isPreparingAttachments = false)
                }
            }
        }
    }
}
