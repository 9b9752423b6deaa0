/*
 * Describes one outgoing mail attachment whose content may come from memory, a local file, an
 * already uploaded remote file or an original message part. contentFingerprint and sizeBytes each
 * take the first source present, in a fixed order.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import java.io.File

data class MailSendAttachment(
    val fileName: String,
    val mimeType: String,
    val data: ByteArray? = null,
    val localFile: File? = null,
    val inlineToken: String? = null,
    val sourceKey: String? = null,
    val isOriginalMessageAttachment: Boolean = false,
    val reusedRemoteAttachment: MailSendRemoteAttachment? = null,
    val sizeBytesOverride: Long? = null,
    val isLargeAttachment: Boolean = false,
    val originalSource: MailOriginalAttachmentSource? = null,
    val createDate: String? = null,
) {
    /**
     * The order is local path with length and modified time, then remote file id with size, then
     * message uid with part id, then the hash of data.
     */
    fun contentFingerprint(): String {
        localFile?.let { file ->
            return "${file.absolutePath}:${file.length()}:${file.lastModified()}"
        }
        reusedRemoteAttachment?.let { remote ->
            return "${remote.fileId}:${remote.size}"
        }
        originalSource?.let { source ->
            return "${source.messageUid}:${source.metadata.partId}"
        }
        return data?.contentHashCode()?.toString().orEmpty()
    }

    /**
     * The override wins, then file length, then byte count; with no source at all the size is 0.
     */
    val sizeBytes: Long
        get() = sizeBytesOverride ?: localFile?.length() ?: data?.size?.toLong() ?: 0L

    fun requireData(): ByteArray = data ?: throw IllegalArgumentException("附件没有内存数据")
}
