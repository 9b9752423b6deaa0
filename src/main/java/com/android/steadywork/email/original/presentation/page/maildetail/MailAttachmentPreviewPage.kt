package com.android.steadywork.email.original.presentation.page.maildetail

import java.io.File
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val MAX_TEXT_PREVIEW_CHARS = 200_000

private suspend fun readTextContent(file: File): String? {
    return withContext(Dispatchers.IO) {
        // Falls back to GBK only when the UTF-8 read throws. Yields null when both reads fail.
        runCatching { file.readText(Charsets.UTF_8).take(MAX_TEXT_PREVIEW_CHARS) }
            .getOrElse {
                runCatching { file.readText(Charset.forName("GBK")).take(MAX_TEXT_PREVIEW_CHARS) }
                    .getOrNull()
            }
    }
}
