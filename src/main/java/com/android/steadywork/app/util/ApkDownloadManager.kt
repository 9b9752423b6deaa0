/*
 * Downloads an APK over HTTP on a background thread into the app's external Downloads directory
 * and hands it to the system installer. downloadApk reuses an existing file only when its name
 * equals CacheUtil.downloadedApk. Otherwise it clears old APK and temp files, streams into a temp
 * file, renames it to the final name and reports through DownloadListener. The dialog and its
 * progress bar live in shared object fields, so showDownloadingDialog creates them once and later
 * calls only update progress until dismissDownloadingDialog clears both.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.android.steadywork.R
import com.android.steadywork.app.widget.progressbar.NoTouchSeekBar
import com.android.steadywork.databinding.DialogApkDownloadingBinding
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView

/**
 * APK下载管理器
 */
object ApkDownloadManager {

    // 下载回调
    interface DownloadListener {
        /**
         * Called on the download thread, not the main thread, only when the whole percentage
         * rises; never called when the server sends no content length.
         */
        fun onProgress(progress: Int)
        /**
         * Called on the download thread after the temp file is renamed; not called when an
         * existing file is installed directly.
         */
        fun onCompleted(apkFile: File)
        /**
         * Empty URL and missing storage are reported on the caller's thread before any thread
         * starts; every other failure comes from the download thread.
         */
        fun onError(e: Exception)
    }

    // 下载中弹窗
    private var downloadingDialog: MaterialDialog? = null

    // 下载中弹窗进度条
    private var progressBar: NoTouchSeekBar? = null

    /**
     * 下载 APK 文件
     */
    fun downloadApk(context: Context, url: String, listener: DownloadListener) {
        if (url.isEmpty()) {
            listener.onError(Exception("下载地址为空"))
            return
        }

        // Example: ".../v2/app-release.apk" gives "app-release.apk"; both the cache check and the
        // temp file name key on it.
        val fileName = Uri.parse(url).lastPathSegment ?: "app.apk"
        val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (downloadDir == null) {
            listener.onError(Exception("外部存储不可用"))
            return
        }

        // 本地已有同名文件且为记录的已下载 APK 时直接安装
        val apkFile = File(downloadDir, fileName)
        // Both conditions are needed: a same-named file not recorded as downloaded is deleted and
        // fetched again.
        if (apkFile.exists() && CacheUtil.downloadedApk == fileName) {
            installApk(context, apkFile)
            return
        }

        Thread {
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            var connection: HttpURLConnection? = null
            // The suffix marks partial downloads so deleteAllApkFiles can remove them, and the
            // final name appears only after a complete copy.
            val tempFile = File(downloadDir, "${fileName}_apkdownload")
            // The cleanup inside this try also removes any previous APK with the same name before
            // the new copy starts.
            try {
                // 删除已下载的 APK 及临时文件
                deleteAllApkFiles(context)

                // 创建下载目录
                downloadDir.mkdirs()

                // 初始化HTTP连接
                connection = (URL(url).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 15000
                    readTimeout = 15000
                    requestMethod = "GET"
                    setRequestProperty("Cache-Control", "no-cache")
                }

                connection.connect()

                // 检查响应码
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    // The early return still runs finally, so the connection is disconnected.
                    listener.onError(Exception("下载失败 code=${connection.responseCode}"))
                    return@Thread
                }

                // 获取文件大小
                val totalBytes = connection.contentLength.toLong()
                // contentLength is -1 when the server omits it, and the totalBytes > 0 check below
                // then skips every progress report.
                var downloadedBytes = 0L
                val buffer = ByteArray(16 * 1024)
                var bytesRead: Int
                var lastProgress = 0

                // 创建临时文件流
                inputStream = connection.inputStream
                outputStream = FileOutputStream(tempFile)

                // 开始下载数据
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                    downloadedBytes += bytesRead

                    // 计算进度百分比
                    if (totalBytes > 0) {
                        // Example: totalBytes 2,000,000 and downloadedBytes 20,480 give 1;
                        // multiplying by 100 before dividing keeps small fractions, and Long math
                        // avoids overflow on large files.
                        val progress = (downloadedBytes * 100 / totalBytes).toInt()
                        // Reporting only increases limits callbacks to at most one per percent,
                        // however many buffers are read.
                        if (progress > lastProgress) {
                            listener.onProgress(progress)
                            lastProgress = progress
                        }
                    }
                }
                outputStream.flush()

                // 下载完成，重命名临时文件
                if (tempFile.renameTo(apkFile) && apkFile.exists()) {
                    listener.onCompleted(apkFile)
                } else {
                    listener.onError(Exception("临时文件重命名APK失败"))
                }
            } catch (e: Exception) {
                // Any exception, including a connect or read timeout after 15000 ms, removes the
                // partial temp file before reporting.
                tempFile.delete()
                listener.onError(e)
            } finally {
                // Closing here covers success, the early return and exceptions alike.
                inputStream?.close()
                outputStream?.close()
                connection?.disconnect()
            }
        }.start()
    }

    /**
     * 安装 APK 文件
     */
    fun installApk(context: Context, file: File) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // A new task is required when context is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The authority is the package name plus ".fileprovider"; FileProvider throws if no
            // matching provider is declared or the file lies outside the paths it exposes.
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                file
            )
            // Lets the installer read the content URI that FileProvider issues.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setDataAndType(uri, "application/vnd.android.package-archive")
        }
        context.startActivity(intent)
    }

    /**
     * 显示下载中弹窗
     */
    fun showDownloadingDialog(context: Context, progress: Int) {
        // 避免重复显示弹窗
        if (downloadingDialog == null) {
            // Back and outside touches cannot close the dialog, so only dismissDownloadingDialog
            // does.
            downloadingDialog = MaterialDialog(context).apply {
                cancelable(false)
                cancelOnTouchOutside(false)
                maxWidth(R.dimen.dialog_width, null)
                customView(view = DialogApkDownloadingBinding.inflate(layoutInflater).root)
                dialogBehavior.setBackgroundColor(
                    view,
                    ContextCompat.getColor(context, R.color.transparent),
                    0f
                )

                // 初始化进度条
                progressBar = getCustomView().findViewById(R.id.progress_bar)
                // The progressBar field keeps this view so later calls update it without inflating
                // again.
                progressBar?.progress = progress

                show()
            }
        } else {
            // 如果已经有弹窗了，就只更新进度
            progressBar?.progress = progress
        }
    }

    /**
     * 关闭下载中弹窗
     */
    fun dismissDownloadingDialog() {
        downloadingDialog?.let {
            it.dismiss()
            // Clearing both fields lets the next showDownloadingDialog build a fresh dialog,
            // possibly with a different context.
            downloadingDialog = null
            progressBar = null
        }
    }

    /**
     * 删除下载目录中所有已下载的 APK 文件及下载临时文件
     */
    private fun deleteAllApkFiles(context: Context) {
        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let { dir ->
            dir.listFiles()?.forEach { file ->
                // apk 文件或下载临时文件
                if (file.isFile && (file.extension.equals("apk", ignoreCase = true)
                            || file.name.endsWith("_apkdownload", ignoreCase = true))
                ) {
                    // Matches the apk extension and the temp suffix case-insensitively; a failed
                    // delete is ignored.
                    file.delete()
                }
            }
        }
    }
}
