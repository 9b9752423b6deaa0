/*
 * Writes a whiteboard bitmap as a quality-100 PNG named fileName.png under a WorkIM/dirName folder
 * in the pictures area, and returns whether the write worked. save uses MediaStore on Android Q
 * and later, and the app-specific external files directory on earlier versions. Both paths catch
 * exceptions and turn them into false.
 */
package com.dalralia.whiteboard

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import java.io.File
import java.io.FileOutputStream

/** 白板截图落盘工具。 */
internal object WhiteboardImageSaver {

    /** Android Q 以下：写到 App 专属外部目录，无需存储权限。 */
    private fun saveToAppDir(context: Context, bitmap: Bitmap, dirName: String, fileName: String): Boolean {
        // getExternalFilesDir is null when external storage is unavailable, which gives false.
        val root = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return false
        val dir = File(root, "WorkIM/$dirName")
        // An existing directory is reused, and a failed mkdirs on a missing one gives false.
        if (!dir.exists() && !dir.mkdirs()) return false
        val file = File(dir, "$fileName.png")
        return runCatching {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The scan runs after use has closed the stream, so media apps find the finished file.
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/png"), null)
            true
        }.getOrDefault(false)
    }

    /** Android Q+：通过 MediaStore 写到 Pictures/WorkIM 下，写完再解除 pending。 */
    private fun saveToMediaStore(context: Context, bitmap: Bitmap, dirName: String, fileName: String): Boolean {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileName.png")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/WorkIM/$dirName")
            // IS_PENDING = 1 hides the entry from other apps until the write finishes and the flag
            // is reset to 0.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val itemUri = runCatching {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }.getOrNull() ?: return false
        val stream = runCatching { resolver.openOutputStream(itemUri) }.getOrNull()
        if (stream == null) {
            // Deleting the inserted row keeps an empty pending entry from being left behind.
            runCatching { resolver.delete(itemUri, null, null) }
            return false
        }
        val ok = runCatching {
            stream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The same values object is reused for the update, so it is cleared and only
            // IS_PENDING is sent.
            values.clear()
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            resolver.update(itemUri, values, null, null)
            true
        }.getOrDefault(false)
        // If the write or the update fails, the partly written entry is removed.
        if (!ok) runCatching { resolver.delete(itemUri, null, null) }
        return ok
    }

    /** 保存截图，按 API 版本走对应落盘路径。 */
    fun save(context: Context, bitmap: Bitmap, dirName: String, fileName: String): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveToMediaStore(context, bitmap, dirName, fileName)
        } else {
            saveToAppDir(context, bitmap, dirName, fileName)
        }
    }
}
