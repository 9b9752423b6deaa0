/*
 * Says what URL to fetch and which file to write, with optional headers and an expected SHA-256;
 * existing files are kept unless overwrite is set.
 */
package com.android.steadywork.email.original.data.download

import java.io.File

data class DownloadRequest(
    val url: String,
    val destination: File,
    val headers: Map<String, String> = emptyMap(),
    val expectedSha256: String? = null,
    val overwriteExisting: Boolean = false,
)
