package com.android.steadywork.ui.fragment.announcement.bean

import java.io.Serializable

/**
 * 消息对应附件数据Model
 */
data class AttachMentResModel(
    val fileName: String = "",//的文件名称
    val localFileName: String = "",
    val fileSize: Long = 0L,//附件文件大小
    ): Serializable
