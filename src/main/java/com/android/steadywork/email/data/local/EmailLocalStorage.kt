/*
 * Groups the cache store, the per-account file cache and the draft storage opened for one host
 * identity, and closes them together. open opens the cache store first, then builds draft storage
 * on the store's draft store and an attachment directory under noBackupFilesDir. If any
 * construction after the store opens throws, the store is closed before the exception is rethrown.
 * cleanupAdapters reuses the store's message, folder, search and failed-send cleaners and adds its
 * own draft and attachment cleaners.
 */
package com.android.steadywork.email.data.local

import android.content.Context
import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.domain.EmailAccountArtifactCleaner
import java.io.Closeable
import java.io.File
import java.io.IOException

internal class EmailLocalStorage private constructor(
    val cacheStore: EmailLocalCacheStore,
    val fileCache: EmailAccountFileCache,
    val drafts: EmailDraftStorage
) : Closeable {
    /**
     * Builds new adapter objects on every call; draft cleanup removes draft records, while
     * attachment cleanup removes draft files and cached account files.
     */
    fun cleanupAdapters(): EmailLocalStorageCleanupAdapters {
        val base = cacheStore.cleanupAdapters()
        return EmailLocalStorageCleanupAdapters(
            messageCleaner = base.messageCleaner,
            folderCleaner = base.folderCleaner,
            searchIndexCleaner = base.searchIndexCleaner,
            draftCleaner = object : EmailAccountArtifactCleaner { override suspend fun clear(accountKey: EmailAccountKey) { drafts.clearAccountDrafts(accountKey) } },
            failedSendCleaner = base.failedSendCleaner,
            attachmentCleaner = object : EmailAccountArtifactCleaner {
                override suspend fun clear(accountKey: EmailAccountKey) {
                    // Runs before fileCache.clear; if it throws, the file cache for that account
                    // is not cleared.
                    drafts.clearAccountFiles(accountKey)
                    fileCache.clear(accountKey)
                }
            }
        )
    }

    override fun close() {
        // drafts was built on cacheStore.draftStore(), so it is closed first; if drafts.close
        // throws, cacheStore.close is skipped.
        drafts.close()
        cacheStore.close()
    }

    companion object {
        @Throws(IOException::class)
        fun open(context: Context, identity: EmailHostIdentity): EmailLocalStorage {
            val cacheStore = EmailLocalCacheStore.open(context, identity)
            return try {
                EmailLocalStorage(
                    cacheStore = cacheStore,
                    fileCache = EmailAccountFileCache(context),
                    drafts = EmailDraftStorage(
                        identity = identity,
                        store = cacheStore.draftStore(),
                        files = EmailDraftAttachmentFiles(
                            File(context.applicationContext.noBackupFilesDir, "email/attachments")
                        )
                    )
                )
            } catch (throwable: Throwable) {
                // Catching Throwable also releases the store on errors that are not IOException.
                cacheStore.close()
                throw throwable
            }
        }
    }
}
