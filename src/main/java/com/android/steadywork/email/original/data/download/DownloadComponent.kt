/*
 * Keeps one shared DownloadManager, rooted at email/downloads in app-private storage and using the
 * shared download client.
 */
package com.android.steadywork.email.original.data.download

import android.content.Context
import com.android.steadywork.email.original.data.file.FileComponent
import java.io.File

object DownloadComponent {
    /**
     * Reading this before initialize runs throws UninitializedPropertyAccessException, and only
     * initialize assigns it.
     */
    lateinit var manager: DownloadManager
        private set

    fun initialize(context: Context) {
        // Release the previous manager before replacing it
        if (::manager.isInitialized) {
            manager.close()
        }
        manager = DownloadManager(
            File(context.filesDir, "email/downloads"),
            FileComponent.downloadClient,
        )
    }
}
