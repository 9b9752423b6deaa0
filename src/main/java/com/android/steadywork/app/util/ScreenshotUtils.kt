/*
 * Looks for the newest image in external MediaStore storage that was added within a time window
 * and sits in a folder whose path contains "Screenshots" or "截屏", then reports it through a
 * callback. The single public function queries images newest first and walks the rows. For each
 * row it checks the age, then checks the path in a way that depends on the API level. The first
 * match calls the callback and returns. Otherwise, after the cursor is closed, the callback gets
 * two empty strings and 0L.
 */
package com.android.steadywork.app.util

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import com.tencent.qcloud.tuicore.util.FileUtil

class ScreenshotUtils {

    /**
     * Members are reached as ScreenshotUtils.getRecentScreenshot without creating an instance.
     */
    companion object {

        /**
         * 判断路径是否包含截屏目录名（"Screenshots" 或 "截屏"，忽略大小写）。
         */
        private fun isScreenshotPath(path: String): Boolean =
            path.contains("Screenshots", ignoreCase = true) ||
                path.contains("截屏", ignoreCase = true)

        /**
         * 查询最近新增的截屏图片，通过回调返回截图位置信息。
         *
         * Android 10+ 通过 MediaStore id 与 RELATIVE_PATH 判断截图目录，
         * Android 9 及以下使用绝对路径判断。
         *
         * @param context  上下文。
         * @param second   判定为"最新截屏"的时间窗口（秒）。
         * @param onListener 截屏结果回调，参数含义如下：
         *   - [absolutePath]：绝对路径。Android 9 及以下为文件路径（如
         *     `/storage/emulated/0/Pictures/Screenshots/xxx.jpg`）；
         *     Android 10+ 为通过 `FileUtil.getPathFromUri()` 转换的文件路径。
         *   - [relativePath]：Android 10+ 为相对路径，如 `Pictures/Screenshots/`；
         *     Android 9 及以下与绝对路径相同。
         *     若未找到截图或查询出错，[absolutePath] 和 [relativePath] 均为空字符串，[contentId] 为 0L。
         *   - [contentId]：MediaStore 主键（`_id`），Android 10+ 有效；
         *     Android 9 及以下固定为 0L。
         */
        fun getRecentScreenshot(
            context: Context,
            second: Long = 60,
            onListener: (String, String, Long) -> Unit,
        ) {
            // Declared outside the try so that the finally block can close it whether the query,
            // the row walk or the callback throws.
            var cursor: Cursor? = null
            try {
                val queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                // VERSION_CODES.Q is Android 10. The DATA column is read only below it, and
                // RELATIVE_PATH only from it onward, since that column exists only from Q.
                val projection = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Android 9 及以下：使用经典字段，无 MediaStore id
                    arrayOf(
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_ADDED,
                    )
                } else {
                    // Android 10+：额外拉取 MediaStore id 和 RELATIVE_PATH，用于过滤截图目录
                    arrayOf(
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media.RELATIVE_PATH,
                    )
                }
                // 按 DATE_ADDED 倒序，最新截图排在第一行，逐行优先命中最新一张
                val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"
                // The query can return null, and the safe-call chain below then skips the loop and
                // falls through to the empty-result callback.
                cursor = context.contentResolver
                    .query(queryUri, projection, null, null, sortOrder)
                // moveToFirst is false on an empty cursor, so takeIf yields null and no row is
                // read. run is inline, so the return inside it leaves getRecentScreenshot itself.
                cursor
                    ?.takeIf { it.moveToFirst() }
                    ?.run {
                        do {
                            val dateAddedSec = getLong(getColumnIndexOrThrow(
                                MediaStore.Images.Media.DATE_ADDED
                            ))
                            // DATE_ADDED is in seconds, so the current millis are divided by 1000.
                            // With now at 1000 s and second = 60, a row added at 950 (50 s old)
                            // passes and one added at 930 (70 s old) does not. Rows outside the
                            // window are skipped, but the loop still visits every remaining row.
                            val isWithinWindow = System.currentTimeMillis() / 1000 - dateAddedSec <= second
                            if (isWithinWindow) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    val path = getString(getColumnIndexOrThrow(
                                        MediaStore.Images.Media.DATA
                                    ))
                                    if (isScreenshotPath(path)) {
                                        onListener(path, path, 0L)
                                        // Returning here skips the empty-result callback at the
                                        // end of the function. The finally block still closes the
                                        // cursor.
                                        return
                                    }
                                } else {
                                    val contentId = getLong(getColumnIndexOrThrow(
                                        MediaStore.Images.Media._ID
                                    ))
                                    // If the column cannot be read, the empty string fails
                                    // isScreenshotPath, so the row is skipped.
                                    val relativePath = try {
                                        getString(getColumnIndexOrThrow(
                                            MediaStore.Images.Media.RELATIVE_PATH
                                        ))
                                    } catch (_: Exception) {
                                        ""
                                    }
                                    if (isScreenshotPath(relativePath)) {
                                        val contentUri = ContentUris.withAppendedId(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentId
                                        )
                                        // Builds a file path from the row's content URI. This is
                                        // the value passed as absolutePath, while relativePath
                                        // stays the MediaStore folder string.
                                        val absolutePath = FileUtil.getPathFromUri(contentUri)
                                        onListener(absolutePath, relativePath, contentId)
                                        return
                                    }
                                }
                            }
                        } while (moveToNext())
                    }
            } catch (e: Exception) {
                // Errors are only printed. Control then reaches the empty-result callback, so the
                // caller still gets a reply.
                e.printStackTrace()
            } finally {
                cursor?.close()   // 确保游标一定被关闭
            }
            // 未找到截图或查询出错
            onListener("", "", 0L)
        }
    }
}
