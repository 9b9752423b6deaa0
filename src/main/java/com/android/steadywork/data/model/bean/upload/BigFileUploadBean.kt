package com.android.steadywork.data.model.bean.upload

import com.android.steadywork.data.model.bean.cloud.CloudInputFileBean

/**
 * A big file sent in chunks: the chunks still to send (chunkList, replaceable) and those in
 * flight (chunkUploadingList); both shrink as chunks succeed.
 */
data class BigFileUploadBean constructor(
    val filePath: String,
    var fileLength: Long,
    val fileType: Int,
    var chunkDir: String? = "",
    var chunkList: MutableList<String> = ArrayList(),
    val chunkUploadingList: MutableList<String> = ArrayList(),
    var fileId: String = "",
    var emailInputFileBean: CloudInputFileBean? = null
)
