/*
 * Records why a download failed; HTTP status and cause may be absent.
 */
package com.android.steadywork.email.original.data.download

data class DownloadFailure(
    val code: DownloadErrorCode,
    val message: String,
    val httpStatus: Int? = null,
    val cause: Throwable? = null,
)
