package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.business.accountsettings.TenantMailConfigModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class MailSendViewModel : BaseViewModel() {
    private var composeMailConfig: TenantMailConfigModel? = null
    private var isCheckingMailConfig = false
    private var isCorporateMailbox = false
    private var isSending = false
    private var isPreparingAttachments = false
    private val attachmentCoordinator = MailSendAttachmentCoordinator()
    private var attachmentUploadStates: Map<String, MailAttachmentUploadUiState> = emptyMap()
    private val removedAttachmentSourceKeys = mutableSetOf<String>()
    private var preuploadedAttachments: List<MailSendRemoteAttachment> = emptyList()
    private val uiState = MutableStateFlow(MailSendUiState())

    private companion object

    /**
     * Returns the source keys of all given attachments on success. Returns an empty set when the
     * corporate mail config is missing, a size limit is exceeded or any large upload fails.
     * Attachments without a sourceKey get no upload state.
     */
    suspend fun preuploadAttachments(
        attachments: List<MailSendAttachment>,
    ): Set<String> {
        if (attachments.isEmpty()) return emptySet()

        attachments.forEach { attachment ->
            val sourceKey = attachment.sourceKey ?: return@forEach
            // Adding an attachment again clears its earlier removal mark.
            removedAttachmentSourceKeys.remove(sourceKey)
            attachmentUploadStates = attachmentUploadStates + (sourceKey to MailAttachmentUploadUiState(isUploading = true))
        }

        withContext(Dispatchers.Main) {
            isPreparingAttachments = true
            publish(isSending, isPreparingAttachments = true)
        }
        // Read once, so the rest of this call uses one mailbox mode.
        val corporateMailbox = isCorporateMailbox
        if (corporateMailbox && isCheckingMailConfig) {
            // Wait until the tenant mail configuration check has finished.
            uiState.first { !isCheckingMailConfig }
        }

        val mailConfig = composeMailConfig
        // A corporate mailbox still without config after the check is reported as a network error.
        if (corporateMailbox && mailConfig == null) {
            markAttachmentsUploadFailed(attachments)
            withContext(Dispatchers.Main) {
                isPreparingAttachments = false
                publish(isSending, event = MailSendEvent.Error(LanguageManager.text("network_error")))
            }
            return emptySet()
        }

        // Limits count the new attachments together with those already uploaded.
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

        // A configured 10 MB gives 10,485,760 bytes. A null, zero or negative value falls back to
        // 5 MB (5,242,880 bytes).
        val largeAttachmentThresholdBytes = mailConfig?.largeAttachmentThresholdMb
            ?.takeIf { it > 0 }
            ?.let { it * 1024L * 1024L }
            ?: (5L * 1024L * 1024L)
        // Inline attachments are never large. The size threshold applies only to corporate
        // mailboxes and skips original-message attachments.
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
        // Regular attachments are not uploaded here and are shown as complete at once.
        val regularAttachments = attachments - largeAttachments.toSet()
        regularAttachments.forEach { attachment ->
            val sourceKey = attachment.sourceKey ?: return@forEach
            attachmentUploadStates = attachmentUploadStates + (sourceKey to MailAttachmentUploadUiState(progress = 100, isUploaded = true))
        }

        if (largeAttachments.isNotEmpty()) {
            largeAttachments.forEach { attachment ->
                val sourceKey = attachment.sourceKey ?: return@forEach
                attachmentUploadStates = attachmentUploadStates + (sourceKey to MailAttachmentUploadUiState(isUploading = true))
            }

            // Uploads run one after another. One failure fails the whole batch.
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

            // Replaces earlier uploads by sourceKey, so uploading the same source again keeps one
            // entry.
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
        return attachments.mapNotNull { it.sourceKey }.toSet()
    }

}
