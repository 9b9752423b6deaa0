package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.domain.compose.EmailAddress
import com.android.steadywork.email.domain.compose.EmailRecipientRules
import com.android.steadywork.email.original.data.file.FileComponent
import com.android.steadywork.email.original.data.mailcore.MailBodyRenderer
import com.libmailcore.Address
import com.libmailcore.MessageHeader
import java.io.IOException

class MailSendViewModel : BaseViewModel() {

    private var preuploadedAttachments = listOf<MailSendRemoteAttachment>()

    /** 原草稿完整 header。 */
    private var originalDraftHeader: MessageHeader? = null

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
            // seen.add returns false for a mailbox already present, so only the first occurrence
            // survives, whichever list it came from. A null mailbox counts as an empty string, so
            // all addresses without one collapse into a single entry.
            if (seen.add(email)) {
                true
            } else {
                false
            }
        }
    }

    /** 移除来源已在预上传列表中的本地附件（并删除其本地文件），同时清空预上传列表。 */
    private fun MailSendInput.missingPreuploadedAttachments(): MailSendInput {
        // Attachments with a null sourceKey are always kept. Those whose source is already
        // preuploaded have their local file deleted and are removed from the input.
        val keptSourceKeys = preuploadedAttachments.mapNotNull { it.sourceKey }.toSet()
        (attachments + inlineAttachments).filter { it.sourceKey != null && it.sourceKey in keptSourceKeys }
            .forEach { it.localFile?.delete() }
        val localAttachments = attachments.filter { it.sourceKey == null || it.sourceKey !in keptSourceKeys }
        val inline = inlineAttachments.filter { it.sourceKey == null || it.sourceKey !in keptSourceKeys }
        return copy(attachments = localAttachments, inlineAttachments = inline, preuploadedAttachments = emptyList())
    }

    /** 原草稿有日期且其远程附件元数据里存在缺 createDate 的条目时返回 true。 */
    private fun originalDraftNeedsCreateDateBackfill(): Boolean {
        // Backfill is needed only when a header exists, it carries a sent or received date, and
        // some attachment metadata entry has a blank createDate.
        val header = originalDraftHeader ?: return false
        val hasDraftDate = header.date() != null || header.receivedDate() != null
        if (!hasDraftDate) return false
        val metadata = MailBodyRenderer.extractRemoteAttachmentMetadata(header)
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
            // Valid plain addresses are built directly. Anything else is parsed as RFC822 text and
            // kept only if its extracted mailbox is valid.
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
        // Surrounding whitespace is trimmed first. Parse errors become null instead of
        // propagating.
        scheduledDateFormat().parse(value.trim())?.time
    }.getOrNull()

    /**
     * 把非内联、非大附件的远程附件下载为本地附件并替换进输入；
     * 返回更新后的输入，以及仍按远程引用处理的附件（内联或大附件）。
     */
    private suspend fun prepareOrdinaryRemoteAttachments(
        input: MailSendInput,
    ): Pair<MailSendInput, List<MailSendRemoteAttachment>> {
        val resolved = resolveOriginalAttachmentSources(input)
        // Preuploaded and reused remote attachments can describe the same file; the fileId and
        // fileName pair keeps one of each.
        val candidates = (resolved.preuploadedAttachments + resolved.attachments.mapNotNull { it.reusedRemoteAttachment })
            .distinctBy { it.fileId to it.fileName }
        // Inline (tokened) and large attachments are never downloaded here; they come back in the
        // second value of the pair.
        val ordinary = candidates.filter { it.inlineToken == null && !it.isLargeAttachment }
        // 已有同来源本地内容的附件无需再下载
        val toDownload = ordinary.filterNot { remote ->
            remote.sourceKey != null && resolved.attachments.any { local ->
                local.sourceKey == remote.sourceKey &&
                    local.reusedRemoteAttachment == null &&
                    (local.localFile != null || local.data != null)
            }
        }
        // Downloads run one by one. The first failed response or missing body throws IOException
        // and aborts the whole preparation, so a partial list is never returned.
        val downloaded = toDownload.map { remote ->
            FileComponent.executeDownload(remote.downloadUrl).use { response ->
                if (!response.o()) {
                    throw IOException("Attachment download failed: ${response.Y0()}")
                }
                val bytes = response.J0()?.f() ?: throw IOException("Attachment body is empty")
                MailSendAttachment(remote.fileName, remote.mimeType, bytes, createDate = remote.createDate)
            }
        }
        val downloadedFileIds = toDownload.map { it.fileId }.toSet()
        val downloadedSourceKeys = toDownload.mapNotNull { it.sourceKey }.toSet()
        // Drop entries that a downloaded copy replaces, matched by reused fileId or by sourceKey,
        // so the same file is not attached twice.
        val keptAttachments = resolved.attachments.filter { attachment ->
            if (attachment.reusedRemoteAttachment?.fileId in downloadedFileIds) return@filter false
            val sourceKey = attachment.sourceKey
            sourceKey == null || sourceKey !in downloadedSourceKeys
        }
        val prepared = resolved.copy(attachments = keptAttachments + downloaded)
        // Holds the inline and large candidates, which are still sent as remote references.
        val remaining = candidates.filter { it !in ordinary }
        return prepared to remaining
    }
}
