package com.android.steadywork.data.model.bean.resp

import java.io.Serializable

/**
 * A file as the upload API returns it (and as schedules and notices attach it): name, address,
 * size, MIME type, extension and preview image. Chunked uploads also return the file id and the
 * identification (the local path) that the upload was started with.
 */
data class UploadFileResp(
    var fileName: String = "",
    var fileUrl: String = "",
    var fileSize: Long = 0,
    var fileType: String = "",
    var fileFormat: String = "",
    var thumbnailUrl: String? = "",
    var fileId: String = "",
    var identification: String? = null
) : Serializable
