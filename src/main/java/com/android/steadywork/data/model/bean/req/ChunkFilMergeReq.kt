package com.android.steadywork.data.model.bean.req

/** Has the file server join the uploaded chunks of a big file: its id, name, MD5 and use. */
data class ChunkFilMergeReq(
    val fileId: String,
    val fileName: String,
    val md5: String,
    val resourceType: Int
)
