package com.android.steadywork.app.event

import com.android.steadywork.data.model.bean.cloud.CloudInputFileBean

/**
 * 描述: 云盘上传
 */
data class CloudUploadEvent(
    val tabType: Int,
    val ownerFragmentId: String,
    val requestId: String,
    val files: List<CloudInputFileBean>
)
