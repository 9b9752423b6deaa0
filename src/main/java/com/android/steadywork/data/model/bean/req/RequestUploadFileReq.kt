package com.android.steadywork.data.model.bean.req

/**
 * Description: 上传分片参数
 *
 */
data class RequestUploadFileReq(val fileName: String, val chunks: Int, val fileLength: Long)
