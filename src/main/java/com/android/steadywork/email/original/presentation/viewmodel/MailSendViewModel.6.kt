package com.android.steadywork.email.original.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.original.data.business.BusinessComponent
import com.android.steadywork.email.original.data.file.FileComponent
import com.android.steadywork.email.original.data.mailcore.MailBodyRenderer
import com.android.steadywork.email.original.data.mailcore.MailDisplayTextResolver
import com.android.steadywork.email.original.data.network.ApiResult
import com.libmailcore.Attachment
import com.libmailcore.MessageParser
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MailSendViewModel : BaseViewModel() {
    private var isSending = false
    private var isCheckingMailConfig = false

    private var composeMailConfigRefreshJob: Job? = null

    private companion object

    private fun refreshComposeMailConfig() {
        // Only one refresh runs at a time. While a job is set, further calls return without
        // publishing.
        if (composeMailConfigRefreshJob != null) return
        isCheckingMailConfig = true
        publish(isSending, true)
        composeMailConfigRefreshJob = viewModelScope.launch(Dispatchers.Default) {
            // The cached config is applied first so the compose screen has values before the
            // network answers. A failed cache read is ignored.
            runCatching {
                BusinessComponent.accountSettingsRepository.cachedMailConfig()
            }.getOrNull()?.let { cached ->
                withContext(Dispatchers.Main) {
                    applyComposeMailConfig(cached)
                }
            }
            // Refresh exceptions become an ApiResult.Failure, so the result handler sees one shape
            // for every outcome.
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

    // 这些附件已经随草稿 MIME 一起加载到内存，发送前必须脱离原 parser 一次性复制 data。
    private fun resolveDraftAttachments(parser: MessageParser?): List<MailSendAttachment> {
        val coreAttachments = parser?.attachments()
            ?.filterIsInstance<Attachment>()
            .orEmpty()
        // 草稿重新加载和发送都沿用邮件头日期，没有时退回接收日期。
        val fallbackCreateDate = (parser?.header()?.date() ?: parser?.header()?.receivedDate())
            ?.let(::formatMailAttachmentCreateDate)
        // Claimed indexes stop two metadata entries with the same name or content from binding to
        // the same parsed attachment.
        val usedAttachmentIndexes = mutableSetOf<Int>()
        return MailBodyRenderer.resolveAttachmentMetadata(parser).mapNotNull { metadata ->
            val createDate = metadata.createDate?.takeIf { it.isNotBlank() } ?: fallbackCreateDate
            val mimeType = metadata.mimeType.ifBlank {
                Attachment.mimeTypeForFilename(metadata.fileName) ?: "application/octet-stream"
            }
            val remoteUrl = metadata.remoteUrl?.takeIf { it.isNotBlank() }
            // Entries with a remote URL carry no bytes and are sent as references. The download
            // URL is derived from the remote URL unless it already is one.
            if (!remoteUrl.isNullOrBlank()) {
                MailSendAttachment(
                    name = metadata.fileName,
                    mimeType = mimeType,
                    isFromDraft = true,
                    remoteAttachment = MailSendRemoteAttachment(
                        name = metadata.fileName,
                        mimeType = mimeType,
                        size = metadata.decodedSize.coerceAtLeast(0L),
                        remoteUrl = remoteUrl,
                        downloadUrl = if (FileComponent.isDownloadUrl(remoteUrl)) remoteUrl else FileComponent.downloadUrl(remoteUrl),
                        null,
                        null,
                        isLargeAttachment = metadata.isLargeAttachment,
                        createDate = createDate
                    ),
                    size = metadata.decodedSize.coerceAtLeast(0L),
                    isLargeAttachment = metadata.isLargeAttachment,
                    createDate = createDate
                )
            } else {
                // Attachments already claimed or with empty data are never candidates.
                val candidates = coreAttachments.mapIndexed { index, attachment -> index to attachment }
                    .filter { (index, attachment) ->
                        index !in usedAttachmentIndexes && (attachment.data()?.isNotEmpty() == true)
                    }
                // Matching runs in three passes: uniqueID plus size, then decoded filename
                // (case-insensitive) plus size, then filename alone. A decodedSize of zero or less
                // means the size is unknown and skips the size check.
                val matchedCandidate = candidates.firstOrNull { (_, attachment) ->
                    attachment.uniqueID() == metadata.partId && (metadata.decodedSize <= 0L || attachment.data()?.size?.toLong() == metadata.decodedSize)
                } ?: candidates.firstOrNull { (_, attachment) ->
                    MailDisplayTextResolver.decodeFilename(attachment.filename().orEmpty()).trim().equals(metadata.fileName, ignoreCase = true) && (metadata.decodedSize <= 0L || attachment.data()?.size?.toLong() == metadata.decodedSize)
                } ?: candidates.firstOrNull { (_, attachment) ->
                    MailDisplayTextResolver.decodeFilename(attachment.filename().orEmpty()).trim().equals(metadata.fileName, ignoreCase = true)
                }
                matchedCandidate?.let { (index, matched) ->
                    usedAttachmentIndexes.add(index)
                    // A match without data is dropped by mapNotNull, but its index stays claimed.
                    matched.data()?.takeIf { it.isNotEmpty() }?.let { data ->
                    MailSendAttachment(
                        name = metadata.fileName,
                        mimeType = mimeType,
                        // 截图等重复内容用 uniqueID 精确选择。
                        data = data,
                        isFromDraft = true,
                        // 草稿重新编辑时也保留大附件标记。
                        isLargeAttachment = metadata.isLargeAttachment,
                        createDate = createDate
                    )
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    private suspend fun resolveOriginalAttachmentSources(input: MailSendInput): MailSendInput {
        // Attachments without originalSource pass through unchanged.
        val attachments = input.attachments.map { attachment ->
            val origin = attachment.originalSource ?: return@map attachment
            val primaryFile =
                downloadedAttachmentFile(origin.messageUid, origin.metadata, origin.folderPath)
            // A locally downloaded file is preferred over fetching the bytes again.
            if (primaryFile != null) {
                attachment.copy(file = primaryFile)
            } else {
                val data = fetchOriginalAttachment(origin)
                // An IOException fails the whole send instead of sending an empty or truncated
                // attachment. A decodedSize of zero skips the size check.
                if (data == null || data.isEmpty()) {
                    throw IOException("Original attachment is unavailable")
                }
                if (origin.metadata.decodedSize > 0L && data.size.toLong() != origin.metadata.decodedSize) {
                    throw IOException("Original attachment size mismatch")
                }
                attachment.copy(data = data)
            }
        }
        return input.copy(attachments = attachments)
    }

}
