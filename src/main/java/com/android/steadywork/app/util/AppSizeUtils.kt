package com.android.steadywork.app.util

import android.os.Handler
import android.os.Looper
import android.content.Context
import java.util.concurrent.Executors

/**
 * Measures the space the app takes on the device: its data (files, databases, settings), what it
 * keeps in shared storage, and its caches; the sizes are measured on a background thread and
 * handed to the listener on the main thread.
 */
class AppSizeUtils private constructor() {

    interface OnBackListener {
        fun backData(dataSize: Long, storageSize: Long, cacheSize: Long)
    }

    private var listener: OnBackListener? = null

    fun setDataListener(listener: OnBackListener): AppSizeUtils {
        this.listener = listener
        return this
    }

    /** Measures the app's sizes and hands the three (bytes) to the listener. */
    fun init(context: Context) {
        val listener = listener ?: return
        val appContext = context.applicationContext
        executor.execute {
            val context = appContext
            val cacheSize = DataCleanManager.getFolderSize(context.cacheDir) +
                DataCleanManager.getFolderSize(context.externalCacheDir) +
                DataCleanManager.getFolderSize(context.codeCacheDir)
            val dataDir = context.filesDir.parentFile
            val dataSize = (DataCleanManager.getFolderSize(dataDir) - DataCleanManager.getFolderSize(context.cacheDir) -
                DataCleanManager.getFolderSize(context.codeCacheDir)).coerceAtLeast(0L)
            val storageSize = (DataCleanManager.getFolderSize(context.getExternalFilesDir(null)?.parentFile) -
                DataCleanManager.getFolderSize(context.externalCacheDir)).coerceAtLeast(0L)
            mainHandler.post { listener.backData(dataSize, storageSize, cacheSize) }
        }
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
        private val mainHandler = Handler(Looper.getMainLooper())
        private val sharedInstance by lazy { AppSizeUtils() }

        @JvmStatic
        fun getInstance(): AppSizeUtils = sharedInstance
    }
}
