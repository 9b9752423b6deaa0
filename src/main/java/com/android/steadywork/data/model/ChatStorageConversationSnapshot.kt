/*
 * Captures one conversation's identity and cleanable files; fileSize is stored separately rather
 * than summed from files, and totalSize recomputes on every read.
 */
package com.android.steadywork.data.model

data class ChatStorageConversationSnapshot(
    val groupId: String,
    val myTenantId: Int,
    val groupType: Int,
    val c2cUserId: String,
    val name: String,
    val avatarUrl: String,
    val files: List<ChatFileCleanItem>,
    val fileSize: Long,
    val databaseSize: Long = 0
) {
    /** 总大小 = 文件大小 + 数据库大小 */
    val totalSize: Long
        get() = databaseSize + fileSize
}
