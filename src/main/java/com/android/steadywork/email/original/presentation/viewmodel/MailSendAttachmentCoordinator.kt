/*
 * Uploads one send attachment and turns the upload result into a remote attachment record. The
 * mime type is resolved first, then the local file or the in-memory bytes go to the uploader. The
 * returned URL becomes both the file id and the download link.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.file.FileComponent
import com.android.steadywork.email.original.data.file.RemoteFileUploader
import com.libmailcore.Attachment

class MailSendAttachmentCoordinator(
    private val uploader: RemoteFileUploader,
) {
    /**
     * Throws IllegalArgumentException through requireData when the local file is absent or its
     * upload yields null and no bytes are held.
     */
    suspend fun uploadOne(
        attachment: MailSendAttachment,
        skipCompression: Boolean = false,
        onProgress: (Int) -> Unit = {},
    ): MailSendRemoteAttachment {
        // A blank mime type is guessed from the file name, else application/octet-stream.
        val mimeType = attachment.mimeType.ifBlank {
            Attachment.mimeTypeForFilename(attachment.fileName) ?: "application/octet-stream"
        }
        // 本地文件上传无结果时改用内存数据上传
        val uploaded = attachment.localFile?.let { file ->
            uploader.upload(attachment.fileName, mimeType, file, onProgress = onProgress)
        } ?: uploader.upload(attachment.fileName, mimeType, attachment.requireData(), onProgress = onProgress)
        // skipCompression is stored as the large-attachment flag.
        return MailSendRemoteAttachment(
            fileName = uploaded.fileName,
            mimeType = uploaded.mimeType,
            size = uploaded.size,
            fileId = uploaded.url,
            downloadUrl = FileComponent.downloadUrl(uploaded.url),
            fileType = uploaded.fileType,
            inlineToken = attachment.inlineToken,
            sourceKey = attachment.sourceKey,
            isLargeAttachment = skipCompression,
            createDate = attachment.createDate,
        )
    }
}
