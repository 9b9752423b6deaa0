/*
 * Copies a cached attachment file into the device's public Downloads area and remembers where each
 * copy went. A SHA-256 of the source file's absolute path keys a private SharedPreferences entry
 * that holds the published URI, so exists and publish can both find an earlier copy that is still
 * readable. On Android Q and later, publish inserts a pending MediaStore Downloads row, streams
 * the bytes into it, then clears the pending flag. On older versions it first checks
 * WRITE_EXTERNAL_STORAGE, then writes a File into the public Downloads directory. A failed write
 * is logged, its partial output is deleted, and false is returned.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.android.steadywork.email.original.common.MailDebugLogger
import java.io.File
import java.security.MessageDigest

internal object MailAttachmentPublicStore {
    /**
     * Preferences file that maps source keys to published URI strings.
     */
    private const val PREFS_NAME = "email_attachment_downloads"

    /**
     * Hashes the path, not the contents: the same file at a new path gets a new key, while changed
     * contents at the same path keep the old key. Each byte becomes two lowercase hex digits,
     * giving 64 characters.
     */
    private fun sourceKey(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        return digest.digest(file.absolutePath.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }

    fun exists(
        context: Context,
        source: File,
    ): Boolean {
        // No stored entry means the file was never published, so the method returns false without
        // touching storage.
        val uri =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(sourceKey(source), null)
                ?.let(Uri::parse)
                ?: return false
        return runCatching {
            // A file URI is only stored by the pre-Q branch. A content URI is tested by opening a
            // read descriptor, and any exception, such as a deleted row, counts as missing.
            if (uri.scheme == "file") {
                File(uri.path.orEmpty()).isFile
            } else {
                context.contentResolver.openFileDescriptor(uri, "r")?.use { true } == true
            }
        }.getOrDefault(false)
    }

    /**
     * From Q onward, inserting into MediaStore Downloads needs no storage permission, so the check
     * is skipped.
     */
    fun hasLegacyPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED

    fun publish(
        context: Context,
        source: File,
        fileName: String,
        mimeType: String = "application/octet-stream",
    ): Boolean {
        if (!source.isFile) {
            MailDebugLogger.attachmentDownload("publish", "source_missing", "storage")
            return false
        }
        if (!hasLegacyPermission(context)) {
            MailDebugLogger.attachmentDownload("publish", "permission_denied", "storage")
            return false
        }
        val key = sourceKey(source)
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // If an earlier copy still opens, publishing succeeds without copying again.
        prefs.getString(key, null)?.let { existingUri ->
            if (runCatching { context.contentResolver.openFileDescriptor(Uri.parse(existingUri), "r")?.use { true } }
                    .getOrNull() == true
            ) {
                return true
            }
        }

        val safeName = fileName.sanitizeAttachmentName()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values =
                ContentValues().apply {
                    put(MediaStore.Downloads.DISPLAY_NAME, safeName)
                    put(MediaStore.Downloads.MIME_TYPE, mimeType)
                    put(MediaStore.Downloads.RELATIVE_PATH, "${Environment.DIRECTORY_DOWNLOADS}/")
                    // The pending flag hides the row from other apps until the copy completes and
                    // the flag is reset to 0.
                    put(MediaStore.Downloads.IS_PENDING, 1)
                }
            val uri =
                runCatching {
                    context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                }.onFailure { error ->
                    MailDebugLogger.attachmentDownload(
                        "publish",
                        "insert_failed",
                        "storage",
                        error = error.javaClass.simpleName,
                    )
                }.getOrNull() ?: return false
            runCatching {
                // A null stream from openOutputStream becomes an exception here, which is caught
                // below and logged as write_failed.
                context.contentResolver.openOutputStream(uri, "w")!!.use { output ->
                    source.inputStream().use { input -> input.copyTo(output) }
                }
                val update = ContentValues().apply { put(MediaStore.Downloads.IS_PENDING, 0) }
                context.contentResolver.update(uri, update, null, null)
                // The URI is recorded only after the bytes are written and the row is made
                // visible.
                prefs.edit().putString(key, uri.toString()).apply()
                true
            }.getOrElse { error ->
                MailDebugLogger.attachmentDownload(
                    "publish",
                    "write_failed",
                    "storage",
                    error = error.javaClass.simpleName,
                )
                // Removes the pending row so that a failed copy leaves no empty download behind.
                context.contentResolver.delete(uri, null, null)
                false
            }
        } else {
            val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (!directory.isDirectory && !directory.mkdirs()) {
                MailDebugLogger.attachmentDownload("publish", "directory_failed", "storage")
                return false
            }
            // Tries names in order until one is unused. For example, with "report.pdf" taken,
            // "report (1).pdf" is tried next. A name without a dot gets no suffix, so "notes"
            // becomes "notes (1)".
            val destination = generateSequence(0) { it + 1 }
                .map { index ->
                    if (index == 0) {
                        File(directory, safeName)
                    } else {
                        val base = safeName.substringBeforeLast('.')
                        val suffix = safeName.substringAfterLast('.', "")
                        File(directory, if (suffix.isEmpty()) "$base ($index)" else "$base ($index).$suffix")
                    }
                }
                .first { !it.exists() }
            runCatching {
                source.inputStream().use { input -> destination.outputStream().use { output -> input.copyTo(output) } }
                prefs.edit().putString(key, Uri.fromFile(destination).toString()).apply()
                true
            }.getOrElse { error ->
                MailDebugLogger.attachmentDownload(
                    "publish",
                    "write_failed",
                    "storage",
                    error = error.javaClass.simpleName,
                )
                // Removes a partially written file so that a later retry does not see a corrupt
                // copy under this name.
                destination.delete()
                false
            }
        }
    }
}
