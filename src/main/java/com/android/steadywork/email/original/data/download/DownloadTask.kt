/*
 * Snapshot of one download's state and byte counts.
 */
package com.android.steadywork.email.original.data.download

data class DownloadTask(
    val id: String,
    val request: DownloadRequest,
    val state: DownloadTaskState,
    val downloadedBytes: Long,
    val totalBytes: Long? = null,
    val failure: DownloadFailure? = null,
) {
    /**
     * Null when the total is unknown or zero; for example, 300 of 1200 bytes gives 0.25, and 1500
     * of 1200 is clamped to 1.
     */
    val progress: Float?
        get() = totalBytes?.takeIf { it > 0L }?.let { downloadedBytes.toFloat() / it.toFloat() }
            ?.coerceIn(0f, 1f)
}
