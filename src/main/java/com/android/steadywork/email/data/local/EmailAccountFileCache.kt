package com.android.steadywork.email.data.local

import android.content.Context
import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.domain.EmailAccountArtifactCleaner
import java.io.File

/**
 * Manages account-scoped file artifacts.
 *
 * Attachments and short-lived temporary files live in per-account directories that are removed
 * together by [clear].
 */
class EmailAccountFileCache(context: Context) {
    /**
     * Attachments sit in the no-backup directory; temporary files sit in the cache directory,
     * which the system may purge.
     */
    private val attachmentRoot = File(context.applicationContext.noBackupFilesDir, "email/attachments")
    private val temporaryRoot = File(context.applicationContext.cacheDir, "email/temporary")

    /** Returns an account-specific directory under the private attachment root. */
    fun attachmentDirectory(accountKey: EmailAccountKey): File =
        accountDirectory(attachmentRoot, accountKey).also { directory ->
            if (!directory.exists() && !directory.mkdirs()) {
                throw IllegalStateException("Unable to create email attachment directory")
            }
        }

    /** Returns an account-specific directory under the temporary file root. */
    fun temporaryDirectory(accountKey: EmailAccountKey): File =
        accountDirectory(temporaryRoot, accountKey).also { directory ->
            if (!directory.exists() && !directory.mkdirs()) {
                throw IllegalStateException("Unable to create email temporary directory")
            }
        }

    /** Removes every file artifact owned by one account. */
    @Synchronized
    fun clear(accountKey: EmailAccountKey) {
        // If the attachment directory cannot be deleted, this throws and the temporary directory
        // is left in place.
        deleteAccountDirectory(attachmentRoot, accountKey)
        deleteAccountDirectory(temporaryRoot, accountKey)
    }

    /** Exposes [clear] as an [EmailAccountArtifactCleaner]. */
    fun cleanupAdapter(): EmailAccountArtifactCleaner = object : EmailAccountArtifactCleaner {
        override suspend fun clear(key: EmailAccountKey) {
            this@EmailAccountFileCache.clear(key)
        }
    }

    private fun accountDirectory(root: File, accountKey: EmailAccountKey): File {
        val namespace = EmailAccountStorageScopeFactory.create(accountKey).namespace
        // Both paths are canonicalized so symlinks and ".." segments are resolved before
        // comparing.
        val rootCanonical = root.canonicalFile
        val directory = File(rootCanonical, namespace).canonicalFile
        // The account directory must be a direct child of the root, or the path is rejected.
        if (directory.parentFile != rootCanonical) {
            throw IllegalStateException("Invalid email account cache path")
        }
        return directory
    }

    private fun deleteAccountDirectory(root: File, accountKey: EmailAccountKey) {
        val directory = accountDirectory(root, accountKey)
        // A missing directory counts as already cleared; a partial delete throws.
        if (directory.exists() && !directory.deleteRecursively()) {
            throw IllegalStateException("Unable to clear email account file cache")
        }
    }
}
