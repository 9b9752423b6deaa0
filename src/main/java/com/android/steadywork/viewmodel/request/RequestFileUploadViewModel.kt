package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.app.util.BitmapUtils
import com.android.steadywork.data.model.bean.cloud.CloudInputFileBean
import com.android.steadywork.data.model.bean.req.ChunkFilMergeReq
import com.android.steadywork.data.model.bean.req.RequestUploadFileReq
import com.android.steadywork.data.model.bean.resp.UploadFileResp
import com.android.steadywork.data.model.enums.UploadResourceType
import com.im.imsdk.utils.MD5Utils
import java.io.File
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads to the file server: images, videos and files in one request each (every one posts its
 * UploadFileResp to uploadFileResult), avatars, and big files in chunks: ask for a file id, send
 * each chunk, then have the server merge them. The chunk results carry the caller's tag (the
 * file's path, or "path%%%chunk") so the caller can match them.
 */
class RequestFileUploadViewModel : BaseViewModel() {

    var uploadFileResult = UnPeekLiveData<ResultState<UploadFileResp>>()
    var uploadAvatarResult = UnPeekLiveData<ResultState<String>>()
    var chunkRequestUploadFileResult = UnPeekLiveData<ResultState<String>>()
    var chunkUploadFileResult = UnPeekLiveData<ResultState<Any>>()
    var chunkFileMergeResult = UnPeekLiveData<ResultState<UploadFileResp>>()

    /**
     * Uploads one image (path) or several (paths / filePathList), each compressed first when
     * isCompress; needUploadOriginal keeps the original when compression gives nothing smaller.
     * addFileHash and addFileSize send the file's MD5 and size with it.
     */
    fun uploadImage(
        path: String = "",
        isCompress: Boolean = false,
        needUploadOriginal: Boolean = false,
        resourceType: Int = UploadResourceType.Default.type,
        fileName: String = "",
        tenantId: Int = 0,
        isPublic: Boolean = true,
        paths: List<String>? = null,
        filePathList: List<String>? = null,
        addFileHash: Boolean = false,
        addFileSize: Boolean = false,
        myTenantId: Int = tenantId,
    ) {
        val all = (listOf(path) + paths.orEmpty() + filePathList.orEmpty()).filter { it.isNotEmpty() }
        all.forEach { source ->
            val compressed = if (isCompress) BitmapUtils.compressImage(source) else source
            val upload = if (compressed.isEmpty() && needUploadOriginal) source else compressed.ifEmpty { source }
            val parts = formParts(upload, resourceType, fileName.ifEmpty { File(source).name }, isPublic, addFileHash, addFileSize)
            request({ getApiService().uploadImage(filePart(upload), parts, tenantId = myTenantId) }, uploadFileResult, false, "")
        }
    }

    fun uploadVideo(
        path: String,
        resourceType: Int = UploadResourceType.Default.type,
        fileName: String = "",
        tenantId: Int = 0,
        isPublic: Boolean = true,
        myTenantId: Int = tenantId,
    ) {
        val parts = formParts(path, resourceType, fileName.ifEmpty { File(path).name }, isPublic)
        request({ getApiService().uploadVideo(filePart(path), parts, tenantId = myTenantId) }, uploadFileResult, false, "")
    }

    fun uploadFile(
        path: String,
        resourceType: Int = UploadResourceType.Default.type,
        fileName: String = "",
        tenantId: Int = 0,
        isPublic: Boolean = true,
        myTenantId: Int = tenantId,
    ) {
        val parts = formParts(path, resourceType, fileName.ifEmpty { File(path).name }, isPublic)
        request({ getApiService().uploadFile(filePart(path), parts, tenantId = myTenantId) }, uploadFileResult, false, "")
    }

    /** Uploads an avatar image; the result is its address. */
    fun uploadAvatar(path: String, tenantId: Int) {
        request({ getApiService().uploadAvatar(filePart(path), tenantId) }, uploadAvatarResult, true, "")
    }

    /** Asks for the id of a big file to be sent in [chunks] chunks; the result carries [filePath]. */
    fun chunkRequestUploadFile(
        fileName: String,
        chunks: Int,
        fileLength: Long,
        filePath: String,
        tenantId: Int = 0,
        myTenantId: Int = tenantId,
    ) {
        request(
            { getApiService().chunkRequestUploadFile(RequestUploadFileReq(fileName, chunks, fileLength), tenantId = myTenantId) },
            chunkRequestUploadFileResult, false, "", filePath
        )
    }

    /**
     * The same request to the file server at [baseUrl] (the mail's or the cloud drive's); the
     * result carries [emailInputFileBean], the file being sent.
     */
    fun chunkRequestUploadFile(
        fileName: String,
        chunks: Int,
        fileLength: Long,
        emailInputFileBean: CloudInputFileBean?,
        baseUrl: String,
        tenantId: Int,
    ) {
        request(
            { getApiService().chunkRequestUploadFile(RequestUploadFileReq(fileName, chunks, fileLength), baseUrl, tenantId) },
            chunkRequestUploadFileResult, false, "", emailInputFileBean
        )
    }

    /** Sends chunk [chunkIndex] of file [fileId] from [chunkPath]; the result carries [tag]. */
    fun chunkUploadFile(
        fileId: String,
        chunkIndex: Int,
        chunkPath: String,
        md5: String,
        fileType: Int,
        tag: String,
        tenantId: Int = 0,
        myTenantId: Int = tenantId,
    ) {
        val chunk = File(chunkPath)
        val parts = mapOf(
            "FileId" to fileId,
            "ChunkId" to chunkIndex.toString(),
            "ChunkSize" to chunk.length().toString(),
            "Md5" to md5,
            "FileType" to fileType.toString()
        ).mapValues { it.value.toRequestBody(TEXT) }
        request({ getApiService().chunkUploadFile(filePart(chunkPath), parts, tenantId = myTenantId) }, chunkUploadFileResult, false, "", tag)
    }

    /** Has the server join the chunks of [fileId] into one file; the result carries [filePath]. */
    fun chunkFileMerge(
        fileId: String,
        fileName: String,
        md5: String,
        filePath: String,
        resourceType: Int,
        tenantId: Int = 0,
        myTenantId: Int = tenantId,
    ) {
        request(
            { getApiService().chunkFileMerge(ChunkFilMergeReq(fileId, fileName, md5, resourceType), tenantId = myTenantId) },
            chunkFileMergeResult, false, "", filePath
        )
    }

    private fun filePart(path: String): MultipartBody.Part {
        val file = File(path)
        return MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
    }

    private fun formParts(
        path: String,
        resourceType: Int,
        fileName: String,
        isPublic: Boolean,
        addFileHash: Boolean = false,
        addFileSize: Boolean = false,
    ): Map<String, RequestBody> {
        val parts = mutableMapOf(
            "ResourceType" to resourceType.toString(),
            "FileName" to fileName,
            "IsPublic" to isPublic.toString()
        )
        if (addFileHash) parts["Md5"] = MD5Utils.getFileMD5String(File(path))
        if (addFileSize) parts["FileSize"] = File(path).length().toString()
        return parts.mapValues { it.value.toRequestBody(TEXT) }
    }

    private companion object {
        val TEXT = "text/plain".toMediaTypeOrNull()
    }
}
