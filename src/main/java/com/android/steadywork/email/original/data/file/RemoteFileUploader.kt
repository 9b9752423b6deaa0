/*
 * Uploads email attachments and avatars to a file API as multipart form requests, and deletes
 * uploaded files while ignoring any error. The public upload methods check the name, take a
 * positive tenant id from the argument or else from the current session, and wrap the content in a
 * "File" part whose body reports write progress as whole percentages. Email uploads are logged
 * before and after the network call, and the response is mapped to UploadedFile. Where the
 * response leaves name, type or size blank, the caller's values are used instead. The service is
 * resolved lazily: an injected one is used as given, and the shared one is looked up only on first
 * use.
 */
package com.android.steadywork.email.original.data.file

import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.business.BusinessComponent
import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.original.data.network.NetworkExecutor
import com.android.steadywork.email.original.data.network.toBearerAuthorization

import okio.BufferedSink
import okio.Buffer
import okio.ForwardingSink
import okio.buffer

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import java.io.File
import java.io.IOException

class RemoteFileUploader(
    service: WMailFileApiService? = null,
) {
    /**
     * The lazy delegate defers FileComponent.requireService() until the first request, so an
     * uploader built without an injected service can be created before that lookup is possible.
     */
    private val serviceDelegate = lazy {
        service ?: FileComponent.requireService()
    }
    private val service: WMailFileApiService
        get() = serviceDelegate.value

    data class UploadedFile(
        val fileName: String,
        val mimeType: String,
        val size: Long,
        val url: String,
        val fileType: Int? = null,
    )

    suspend fun upload(
        fileName: String,
        mimeType: String,
        content: ByteArray,
        uploadTenantId: Long? = null,
        onProgress: (Int) -> Unit = {},
    ): UploadedFile {
        // A blank name such as "  " fails here with IllegalArgumentException, before any session
        // read or network work.
        require(fileName.isNotBlank()) { "File name is empty" }
        return uploadEmailFile(
            fileName = fileName,
            mimeType = mimeType,
            content = content,
            tenantId = resolveTenantId(uploadTenantId),
            onProgress = onProgress,
        )
    }

    suspend fun upload(
        fileName: String,
        mimeType: String,
        file: File,
        uploadTenantId: Long? = null,
        onProgress: (Int) -> Unit = {},
    ): UploadedFile {
        require(fileName.isNotBlank()) { "File name is empty" }
        // isFile is false for both missing paths and directories, so either fails here instead of
        // inside the request body.
        require(file.isFile) { "Upload file does not exist" }
        return uploadEmailFile(
            fileName = fileName,
            mimeType = mimeType,
            file = file,
            tenantId = resolveTenantId(uploadTenantId),
            onProgress = onProgress,
        )
    }

    /**
     * runCatching discards every failure from the delete, so callers learn nothing about whether
     * the file was removed.
     */
    suspend fun deleteQuietly(fileUrl: String) {
        runCatching {
            NetworkExecutor.executeUnit {
                service.deleteFile(fileUrl)
            }
        }
    }

    suspend fun uploadAvatar(
        fileName: String,
        mimeType: String,
        content: ByteArray,
        tenantId: Long? = null,
        uploaderUserId: Long? = null,
        accessToken: String? = null,
    ): UploadedFile {
        require(fileName.isNotBlank()) { "File name is empty" }
        val session = BusinessComponent.sessionStore.currentSession()
        // Explicit ids count only when positive. For example, tenantId = 0 falls through to the
        // session tenant, and if that is not positive either, null is passed for the form field.
        val resolvedTenantId = tenantId?.takeIf { it > 0L } ?: session?.tenantId?.takeIf { it > 0 }?.toLong()
        val resolvedUploaderUserId = uploaderUserId?.takeIf { it > 0L } ?: session?.userId?.takeIf { it > 0L }
        val url = NetworkExecutor.executeNonNull {
            service.uploadAvatar(
                authorization = accessToken.toBearerAuthorization(),
                file = filePart(fileName, mimeType, content),
                tenantId = resolvedTenantId?.toString()?.toRequestBody(TEXT_MEDIA_TYPE),
                uploaderUserId = resolvedUploaderUserId?.toString()?.toRequestBody(TEXT_MEDIA_TYPE),
            )
        }.getOrThrow()
        // The size comes from the local byte array, not the server, and fileType is set to 1 for
        // avatars only. Email uploads leave it null.
        return UploadedFile(fileName, mimeType, content.size.toLong(), url, fileType = 1)
    }

    private suspend fun uploadEmailFile(
        fileName: String,
        mimeType: String,
        content: ByteArray,
        tenantId: Long?,
        onProgress: (Int) -> Unit,
    ): UploadedFile {
        MailDebugLogger.d(
            FILE_API_LOG_TAG,
            "POST /api/file/emailfile params: File[name=$fileName, contentType=$mimeType, contentLength=${content.size}], tenantId=$tenantId",
        )
        MailDebugLogger.sendAttachment(
            step = "api_request_start",
            sizeBytes = content.size.toLong(),
        )
        // Logging runs before getOrThrow, so the outcome is recorded whatever getOrThrow then does
        // with a failure.
        val response = NetworkExecutor.executeNonNull {
            service.uploadEmailFile(
                tenantId = tenantId,
                file = filePart(fileName, mimeType, content, onProgress),
            )
        }
        logApiResult(response, content.size.toLong())
        return response.getOrThrow().toUploadedFile(fileName, mimeType, content.size.toLong())
    }

    private suspend fun uploadEmailFile(
        fileName: String,
        mimeType: String,
        file: File,
        tenantId: Long?,
        onProgress: (Int) -> Unit,
    ): UploadedFile {
        MailDebugLogger.d(
            FILE_API_LOG_TAG,
            "POST /api/file/emailfile params: File[name=$fileName, contentType=$mimeType, contentLength=${file.length()}], tenantId=$tenantId",
        )
        MailDebugLogger.sendAttachment(
            step = "api_request_start",
            sizeBytes = file.length(),
        )
        // This mirrors the byte-array path, but the size is taken from file.length() at each use.
        val response = NetworkExecutor.executeNonNull {
            service.uploadEmailFile(
                tenantId = tenantId,
                file = filePart(fileName, mimeType, file, onProgress),
            )
        }
        logApiResult(response, file.length())
        return response.getOrThrow().toUploadedFile(fileName, mimeType, file.length())
    }

    // Prefers a positive explicit tenant id, then the current session's.
    private fun resolveTenantId(uploadTenantId: Long?): Long? {
        val session = BusinessComponent.sessionStore.currentSession()
        uploadTenantId?.takeIf { it > 0L }?.let { return it }
        // The session tenant is compared with 0 and widened to Long. For example, uploadTenantId =
        // -1 with a session tenant of 7 resolves to 7L.
        session?.tenantId?.takeIf { it > 0 }?.let { return it.toLong() }
        return null
    }

    private fun logApiResult(
        result: ApiResult<EmailAttachmentUploadResponse>,
        sizeBytes: Long,
    ) {
        // On failure, the code, HTTP status and only the simple class name of the cause are
        // forwarded, e.g. "SocketTimeoutException", never the message.
        when (result) {
            is ApiResult.Success -> {
                MailDebugLogger.sendAttachment(
                    step = "api_result_success",
                    sizeBytes = sizeBytes,
                )
            }
            is ApiResult.Failure -> {
                MailDebugLogger.sendAttachment(
                    step = "api_result_failed",
                    sizeBytes = sizeBytes,
                    code = result.code,
                    status = result.httpStatus,
                    error = result.cause?.javaClass?.simpleName,
                )
            }
        }
    }

    private fun filePart(
        fileName: String,
        mimeType: String,
        content: ByteArray,
        onProgress: (Int) -> Unit = {},
    ): MultipartBody.Part {
        // A MIME string that does not parse, such as "image", falls back to
        // application/octet-stream rather than failing.
        val mediaType = mimeType.toMediaTypeOrNull() ?: OCTET_STREAM_MEDIA_TYPE
        val body = content.toRequestBody(mediaType).withProgress(
            totalBytes = content.size.toLong(),
            onProgress = onProgress,
        )
        // Both overloads use the same form field name and send the caller's file name as the
        // part's filename.
        return MultipartBody.Part.createFormData("File", fileName, body)
    }

    private fun filePart(
        fileName: String,
        mimeType: String,
        file: File,
        onProgress: (Int) -> Unit = {},
    ): MultipartBody.Part {
        val mediaType = mimeType.toMediaTypeOrNull() ?: OCTET_STREAM_MEDIA_TYPE
        val body = file.asRequestBody(mediaType).withProgress(
            totalBytes = file.length(),
            onProgress = onProgress,
        )
        return MultipartBody.Part.createFormData("File", fileName, body)
    }

    private fun RequestBody.withProgress(
        totalBytes: Long,
        onProgress: (Int) -> Unit,
    ): RequestBody {
        val delegate = this
        return object : RequestBody() {
            override fun contentType() = delegate.contentType()

            override fun contentLength() = delegate.contentLength()

            /**
             * The counters are local to each writeTo call, so if the body is written again,
             * progress restarts at 0 instead of running past 100.
             */
            override fun writeTo(sink: BufferedSink) {
                var writtenBytes = 0L
                var lastProgress = -1
                val progressSink = object : ForwardingSink(sink) {
                    override fun write(source: Buffer, byteCount: Long) {
                        super.write(source, byteCount)
                        writtenBytes += byteCount
                        // With totalBytes 1000 and writes of 300, 300 and 400 bytes, the callback
                        // sees 30, 60 and 100. When totalBytes is zero or negative, any write
                        // reports 100, and a body that writes nothing never calls onProgress.
                        val percent = if (totalBytes > 0L) {
                            ((writtenBytes * 100L) / totalBytes).toInt().coerceIn(0, 100)
                        } else {
                            100
                        }
                        // Only a changed percentage fires the callback, so many small writes
                        // within the same percent cause a single call.
                        if (percent != lastProgress) {
                            lastProgress = percent
                            onProgress(percent)
                        }
                    }
                }
                // The delegate writes into a buffer layered over progressSink, and counting
                // happens only as that buffer drains.
                val bufferedSink = progressSink.buffer()
                delegate.writeTo(bufferedSink)
                // The flush pushes the last buffered bytes through progressSink, so the final
                // percentage is reported before writeTo returns.
                bufferedSink.flush()
            }
        }
    }

    private fun EmailAttachmentUploadResponse.toUploadedFile(
        fileName: String,
        mimeType: String,
        sizeBytes: Long,
    ): UploadedFile {
        // A missing or blank path is treated as a failed upload and raised as IOException, even
        // when the API call itself succeeded.
        val path = filePath?.takeIf { it.isNotBlank() }
            ?: throw IOException("File upload returned empty file path")
        // Server values win when present. For example, a fileSize of 0 or null falls back to the
        // locally measured size, and a blank contentType keeps the caller's mimeType.
        return UploadedFile(
            fileName = this.fileName?.takeIf { it.isNotBlank() } ?: fileName,
            mimeType = contentType?.takeIf { it.isNotBlank() } ?: mimeType,
            size = fileSize?.takeIf { it > 0 }?.toLong() ?: sizeBytes,
            url = path,
        )
    }

    /**
     * These constants are shared by the log calls and by both filePart overloads and the avatar
     * form fields.
     */
    private companion object {
        const val FILE_API_LOG_TAG = "WMailFileApi"
        val TEXT_MEDIA_TYPE = "text/plain".toMediaTypeOrNull()
        val OCTET_STREAM_MEDIA_TYPE = "application/octet-stream".toMediaTypeOrNull()
    }
}
