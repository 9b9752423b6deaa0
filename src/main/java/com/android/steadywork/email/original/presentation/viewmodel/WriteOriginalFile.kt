/*
 * Writes the raw MIME bytes to a file, creating any missing parent directories first.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import java.io.File

internal fun writeOriginalFile(outputFile: File, rawMime: ByteArray) {
    outputFile.parentFile?.mkdirs()
    outputFile.writeBytes(rawMime)
}
