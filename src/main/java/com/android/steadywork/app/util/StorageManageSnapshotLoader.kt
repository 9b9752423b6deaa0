/*
 * Builds a read-only snapshot of how much local storage each managed conversation uses: the
 * attachment files that could be cleaned up and the size of its message database. load first
 * resolves the app's private directory roots and fetches the conversations, from the database or,
 * if that query throws, from the in-memory conversation map. For each conversation it reads the
 * messages that can carry attachments and turns each image, video or file element into a clean
 * item through createItem. Every candidate path goes through addExisting, which keeps it only if
 * it is a non-empty file under one of those roots. Nothing in this file deletes anything.
 */
package com.android.steadywork.app.util

import android.content.Context
import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.ChatFileCleanItem
import com.android.steadywork.data.model.ChatStorageConversationSnapshot
import com.android.steadywork.data.model.StorageManageSnapshot
import com.im.imsdk.conversation.Conversation
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.db.GroupMessageDbController
import com.im.imsdk.db.MessageStorageSizeCalculator
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.greendao.ConversationDbController
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.message.FileElement
import com.im.imsdk.message.ImageElement
import com.im.imsdk.message.MessageBaseElement
import com.im.imsdk.message.VideoElement
import com.im.imsdk.utils.FileUtil
import java.io.File

/**
 * Holds no state apart from manageGroupTypes, so each load call rebuilds the whole snapshot from
 * scratch.
 */
object StorageManageSnapshotLoader {

    // Conversation group types covered by storage management
    val manageGroupTypes = listOf(0, 1, 7, 11)

    /**
     * The top-level databaseSize is the sum of the per-conversation database sizes; attachment
     * sizes stay on each conversation.
     */
    fun load(context: Context): StorageManageSnapshot {
        // listOfNotNull drops external directories that Android reports as null, for example when
        // external storage is unavailable. Each root is canonicalized so it matches the canonical
        // paths built in addExisting, and the absolute path is kept if canonicalization throws.
        val appPrivatePaths = listOfNotNull(
            context.filesDir,
            context.cacheDir,
            context.getExternalFilesDir(null),
            context.externalCacheDir
        ).map { runCatching { it.canonicalPath }.getOrDefault(it.absolutePath) }
        val databaseSizeCalculator = MessageStorageSizeCalculator(context)
        // A groupID that appears under two tenants stays as two entries; exact repeats keep only
        // their first occurrence.
        val conversations = loadConversations()
            .distinctBy { it.groupID to it.tenantId }

        val conversationSnapshots = conversations.map { conversation ->
            val imUserId = TenantImUserIdMapping.getImUserIdByTenantId(conversation.tenantId) ?: ""
            // loadConversation does not fill databaseSize, so it is set here through copy. An
            // unmapped tenant is passed to the calculator as an empty user id.
            loadConversation(conversation, appPrivatePaths).copy(
                databaseSize = databaseSizeCalculator.calculate(conversation.groupID, imUserId)
            )
        }

        return StorageManageSnapshot(
            databaseSize = conversationSnapshots.sumOf { it.databaseSize },
            conversations = conversationSnapshots
        )
    }

    /**
     * A failed database query falls back to the conversations already loaded in memory, filtered
     * to the same group types.
     */
    private fun loadConversations(): List<Conversation> {
        return try {
            ConversationDbController.getInstance().searchAllByGroupTypes(manageGroupTypes)
        } catch (e: Exception) {
            ConversationManager.getInstance().mapConversation.values
                .filter { manageGroupTypes.contains(it.groupType) }
                .toList()
        }
    }

    private fun loadConversation(
        conversation: Conversation,
        appPrivatePaths: List<String>
    ): ChatStorageConversationSnapshot {
        val imUserId = TenantImUserIdMapping.getImUserIdByTenantId(conversation.tenantId) ?: ""
        // Without an IM user id no message paths can be built, so the conversation gets no items
        // and a fileSize of 0.
        val fileItems = if (imUserId.isBlank()) {
            emptyList()
        } else {
            try {
                // Message types that may carry local attachments
                val messages = GroupMessageDbController.getInstance().searchMessagesBySearchKey(
                    conversation.groupID,
                    imUserId,
                    "",
                    listOf(1, 4, 2)
                )
                // Skips self-destructing messages, drops repeated groupId_messageId pairs, and
                // sorts the items newest first by timestamp.
                messages.asSequence()
                    .filter { it.selfDestruct <= 0 }
                    .distinctBy { "${it.groupId}_${it.messageId}" }
                    .flatMap { parseMessage(it, conversation.tenantId, imUserId, appPrivatePaths).asSequence() }
                    .sortedByDescending { it.createdAt }
                    .toList()
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }
        // Paths are deduplicated across items, so a file referenced by two messages counts once.
        // The isFile check counts 0 for a file that disappeared after scanning.
        val cleanupPaths = fileItems.flatMap { it.cleanupPaths }.distinct()
        val attachmentsSize = cleanupPaths.sumOf { path ->
            File(path).takeIf { it.isFile }?.length() ?: 0L
        }
        // groupType 0 is treated as a single chat; every other managed type uses the
        // conversation's own name and face.
        val isSingle = conversation.groupType == 0
        // A single chat shows the contact as the user sees them (the alias wins over the nickname),
        // falling back to the conversation's own name and face; a group shows the group's.
        val contact = if (isSingle) appViewModel.getContactUserInfo(conversation) else null
        val displayName = contact?.showName?.takeIf { it.isNotBlank() } ?: conversation.groupName.orEmpty()
        val faceUrl = contact?.avatar?.takeIf { it.isNotBlank() } ?: conversation.groupFaceUrl.orEmpty()

        return ChatStorageConversationSnapshot(
            groupId = conversation.groupID,
            myTenantId = conversation.tenantId,
            groupType = conversation.groupType,
            c2cUserId = conversation.leadId.orEmpty(),
            name = displayName,
            avatarUrl = faceUrl,
            files = fileItems,
            fileSize = attachmentsSize
        )
    }

    private fun parseMessage(
        messageBean: MessageBean,
        tenantId: Int,
        imUserId: String,
        appPrivatePaths: List<String>
    ): List<ChatFileCleanItem> {
        // Any failure while mapping or parsing one message only drops that message's items.
        return try {
            val message = MessageMapping.getTMessage(messageBean)
            // The element index goes into the item id, so several attachments in one message get
            // distinct ids.
            message.messageBaseElements
                .mapIndexedNotNull { index, element ->
                    element.createItem(
                        messageBean = messageBean,
                        tenantId = tenantId,
                        imUserId = imUserId,
                        index = index,
                        urlCacheMap = message.urlCacheMap,
                        appPrivatePaths = appPrivatePaths
                    )
                }
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun MessageBaseElement.createItem(
        messageBean: MessageBean,
        tenantId: Int,
        imUserId: String,
        index: Int,
        urlCacheMap: Map<String, String>,
        appPrivatePaths: List<String>
    ): ChatFileCleanItem? {
        // An ordered set keeps the first-found path first and stores a file reached through two
        // sources only once, so it is not counted twice in size.
        val cleanupPaths = linkedSetOf<String>()
        var previewPath = ""
        var originPath = ""
        var name = ""
        var fileType = ChatFileCleanItem.Type.FILE
        var durationSec = 0

        when (this) {
            is ImageElement -> {
                // addExisting records every existing candidate for cleanup, not just the first
                // one. The list order decides which existing candidate becomes originPath.
                val sourcePaths = listOf(
                    messageBean.path,
                    originImageFilePath,
                    messageBean.groupId.imagePath(imUserId, originImageUUID, 0),
                    messageBean.groupId.imagePath(imUserId, sourceImageUUID, 2),
                    urlCacheMap[originImageUrl]
                ).mapNotNull { addExisting(cleanupPaths, it, appPrivatePaths) }
                val thumbPaths = listOf(
                    messageBean.groupId.imagePath(imUserId, thumbImageUUID, 1),
                    urlCacheMap[thumbImageUrl]
                ).mapNotNull { addExisting(cleanupPaths, it, appPrivatePaths) }
                fileType = ChatFileCleanItem.Type.IMAGE
                // If only a thumbnail exists, originPath and previewPath both become that
                // thumbnail path. If nothing exists, both stay blank and the item is rejected
                // below.
                originPath = sourcePaths.firstOrNull() ?: thumbPaths.firstOrNull().orEmpty()
                previewPath = thumbPaths.firstOrNull().orEmpty().ifBlank { originPath }
                name = originImageUUID.orEmpty()
            }

            is VideoElement -> {
                // A video with no existing file yields no item. The snapshot is optional for the
                // preview, which falls back to the video path.
                originPath = listOf(
                    videoFilePath,
                    messageBean.groupId.videoDownloadDir(imUserId) + videoUUID,
                    urlCacheMap[videoDownloadUrl]
                ).mapNotNull { addExisting(cleanupPaths, it, appPrivatePaths) }.firstOrNull() ?: return null
                previewPath = listOf(
                    snapshotFilePath,
                    messageBean.groupId.imageDownloadDir(imUserId) + snapshotUUID,
                    urlCacheMap[snapshotDownloadUrl]
                ).mapNotNull { addExisting(cleanupPaths, it, appPrivatePaths) }.firstOrNull().orEmpty().ifBlank { originPath }
                fileType = ChatFileCleanItem.Type.VIDEO
                durationSec = videoDuration
                name = videoUUID.orEmpty()
            }

            is FileElement -> {
                // A file attachment uses the same path for preview and content.
                previewPath = listOf(
                    filePath,
                    messageBean.groupId.fileDownloadDir(imUserId) + fileUUID + "/$fileName",
                    urlCacheMap[fileDownloadUrl]
                ).mapNotNull { addExisting(cleanupPaths, it, appPrivatePaths) }.firstOrNull() ?: return null
                originPath = previewPath
                fileType = ChatFileCleanItem.Type.FILE
                name = fileName.orEmpty()
            }

            else -> return null
        }

        // Mainly catches images, the one branch that does not return early when no file is found.
        if (cleanupPaths.isEmpty() || previewPath.isBlank()) {
            return null
        }
        // All recorded paths count toward the size, including alternate copies that were not
        // chosen as the preview or content path.
        val size = cleanupPaths.sumOf { path -> File(path).length() }
        // A zero total can still occur if the files were emptied or removed after addExisting
        // checked them.
        if (size <= 0L) {
            return null
        }
        return ChatFileCleanItem(
            id = "${messageBean.groupId}_${messageBean.messageId}_$index",
            groupId = messageBean.groupId,
            myTenantId = tenantId,
            createdAt = messageBean.timeStamp ?: 0L,
            type = fileType,
            displayPath = previewPath,
            contentPath = originPath,
            fileName = name,
            duration = durationSec,
            cleanupPaths = cleanupPaths.toList(),
            size = size
        )
    }

    /**
     * Call sites pass 0 for the original image, 1 for the thumbnail and 2 for the source image. A
     * blank uuid gives an empty string, which addExisting rejects.
     */
    private fun String.imagePath(imUserId: String, uuid: String?, separator: Int): String {
        if (uuid.isNullOrBlank()) return ""
        return FileUtil.getImageDownloadDir(this, imUserId) + uuid + "_$separator"
    }

    private fun String.videoDownloadDir(imUserId: String): String {
        return FileUtil.getVideoDownloadDir(this, imUserId)
    }

    private fun String.imageDownloadDir(imUserId: String): String {
        return FileUtil.getImageDownloadDir(this, imUserId)
    }

    private fun String.fileDownloadDir(imUserId: String): String {
        return FileUtil.getFileDownloadDir(this, imUserId)
    }

    // Records the path only if it is a non-empty file inside one of the app's private directories
    private fun addExisting(
        cleanupPaths: MutableSet<String>,
        path: String?,
        appPrivatePaths: List<String>
    ): String? {
        val raw = path ?: return null
        if (raw.isBlank()) return null
        // Canonicalizing resolves ".." segments and symlinks before the root check. A path that
        // cannot be resolved is skipped.
        val canonicalPath = runCatching { File(raw).canonicalPath }.getOrNull() ?: return null
        val file = File(canonicalPath)
        // Appending the separator stops a sibling with a longer name from matching. For example,
        // root /x/files does not match /x/files2/a, but it does match /x/files/a.
        if (appPrivatePaths.none {
                canonicalPath == it || canonicalPath.startsWith("$it${File.separator}")
            }) {
            return null
        }
        // Directories, missing files and empty files are not recorded.
        if (!file.isFile || file.length() <= 0L) {
            return null
        }
        return canonicalPath.also { cleanupPaths.add(it) }
    }
}
