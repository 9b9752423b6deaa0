package com.android.steadywork.email.presentation.mailbox

/**
 * 草稿标识：uid + 所在文件夹路径
 */
internal data class PendingDraftDetail(
    val uid: Long?,
    val folderPath: String?
)
