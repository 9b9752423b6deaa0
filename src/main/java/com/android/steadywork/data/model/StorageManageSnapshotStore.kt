/*
 * Keeps one shared storage snapshot. A caller sets it with replace, then trims it as conversations
 * or files are deleted, so the shown totals drop without a full rescan. Writes are synchronized
 * and the field is volatile, so snapshot() returns the latest published value without locking.
 */
package com.android.steadywork.data.model

import java.io.File

object StorageManageSnapshotStore {

    @Volatile
    private var current: StorageManageSnapshot = StorageManageSnapshot()

    private fun calculateFileSize(files: List<ChatFileCleanItem>): Long {
        // A path listed by several items is counted once. A path that is not an existing regular
        // file adds zero.
        return files.flatMap { it.cleanupPaths }
            .distinct()
            .sumOf { path -> File(path).takeIf { it.isFile }?.length() ?: 0L }
    }

    @Synchronized
    fun removeConversations(keys: Collection<Pair<String, Int>>) {
        if (keys.isEmpty()) return
        val keySet = keys.toSet()
        val conversations = current.conversations.filterNot { conversation ->
            conversation.groupId to conversation.myTenantId in keySet
        }
        // The database size is rebuilt from the remaining conversations, so any database bytes not
        // attributed to a conversation are dropped here.
        current = current.copy(
            databaseSize = conversations.sumOf { it.databaseSize },
            conversations = conversations
        )
    }

    @Synchronized
    fun removeFiles(items: Collection<ChatFileCleanItem>) {
        if (items.isEmpty()) return
        val removedPaths = items.flatMap { it.cleanupPaths }.toSet()
        current = current.copy(
            conversations = current.conversations.map { conversation ->
                val files = conversation.files.filterNot { file ->
                    file.cleanupPaths.any { it in removedPaths }
                }
                conversation.copy(
                    files = files,
                    fileSize = calculateFileSize(files)
                )
            }
        )
    }

    @Synchronized
    fun replace(snapshot: StorageManageSnapshot) {
        current = snapshot
    }

    fun snapshot(): StorageManageSnapshot = current
}
