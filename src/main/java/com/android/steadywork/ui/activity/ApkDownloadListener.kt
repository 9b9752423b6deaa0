/*
 * Relays APK download events to MainActivity: progress updates the downloading dialog, completion
 * records the file and starts installation, and failure closes the dialog and shows a toast.
 */
package com.android.steadywork.ui.activity

import android.widget.Toast
import com.android.steadywork.R
import com.android.steadywork.app.util.ApkDownloadManager
import com.android.steadywork.app.util.CacheUtil
import java.io.File

/**
 * APK下载进度监听
 */
class ApkDownloadListener(private val activity: MainActivity) : ApkDownloadManager.DownloadListener {
    /**
     * Dialog updates are posted to the activity's main handler because the UI may only be touched
     * on the main thread.
     */
    override fun onProgress(progress: Int) {
        activity.mainHandler.post {
            ApkDownloadManager.showDownloadingDialog(activity, progress)
        }
    }

    override fun onCompleted(file: File) {
        // The file name is saved in the cache before the install is started.
        CacheUtil.setDownloadedApk(file.name)
        ApkDownloadManager.dismissDownloadingDialog()
        ApkDownloadManager.installApk(activity, file)
    }

    override fun onError(e: Exception) {
        activity.mainHandler.post {
            ApkDownloadManager.dismissDownloadingDialog()
            Toast.makeText(activity, R.string.download_file_fail, Toast.LENGTH_SHORT).show()
        }
    }
}
