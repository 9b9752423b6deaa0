/*
 * Holds storage use as database bytes plus per-conversation file bytes; fileSize and totalSize are
 * recomputed on each read.
 */
package com.android.steadywork.data.model

data class StorageManageSnapshot(
    val databaseSize: Long = 0L,
    val conversations: List<ChatStorageConversationSnapshot> = emptyList()
) {
    val fileSize: Long
        get() = conversations.sumOf { it.fileSize }

    val totalSize: Long
        get() = databaseSize + fileSize
}
