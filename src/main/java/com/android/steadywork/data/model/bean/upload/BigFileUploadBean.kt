package com.android.steadywork.data.model.bean.upload

import com.android.steadywork.data.model.bean.cloud.CloudInputFileBean

/**
 * chunkUploadingList cannot be reassigned and is exposed as a read-only List, while chunkList can
 * be replaced with a new list.
 */
data class BigFileUploadBean constructor(
    val filePath: String,
    var fileLength: Long,
    val fileType: Int,
    var chunkDir: String? = "",
    var chunkList: List<String> = ArrayList(),
    val chunkUploadingList: List<String> = ArrayList(),
    var fileId: String = "",
    var emailInputFileBean: CloudInputFileBean? = null
)
